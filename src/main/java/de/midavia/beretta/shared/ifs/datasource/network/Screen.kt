/*
 * Maps each screen kind to the byte that represents it in profile data, with 0xFF marking an empty
 * slot.
 */
package de.midavia.beretta.shared.ifs.datasource.network

enum class Screen(val value: Byte) {
    eSCREEN_BALLISTICS(0x00),
    eSCREEN_CARTRIDGES(0x01),
    eSCREEN_MENU(0x02),
    eSCREEN_SETUP_BALLISTICS(0x03),
    eSCREEN_NONE(0xFF.toByte()),
}

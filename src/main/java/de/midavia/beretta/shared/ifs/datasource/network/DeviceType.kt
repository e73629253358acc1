/*
 * Device roles as they appear in the type byte of configured-device records.
 */
package de.midavia.beretta.shared.ifs.datasource.network

enum class DeviceType(val value: Byte) {
    ePERIPHERAL(0x00),
    eCENTRAL(0x01),
    eAPP(0x02)
}

package de.midavia.devices.domain.thermal.guide.model

/**
 * value is the byte sent to the device in the custom-data packet (page 0, option 4).
 */
enum class Palette(val value: Byte) {
    WHITE_HOT(0x00),
    IRON_RED(0x02),
    BLUE_HOT(0x04),
    GREEN_HOT(0x05),
    BLACK_HOT(0x09),
    RED_HOT_1(0x0A),
    RED_HOT_2(0x0B),
    RED_HOT_3(0x0C),
    AMBER(0x0E),
}

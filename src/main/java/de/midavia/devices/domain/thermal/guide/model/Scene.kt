package de.midavia.devices.domain.thermal.guide.model

/**
 * value is the byte sent to the device in the custom-data packet (page 3, option 7).
 */
enum class Scene(val value: Byte) {
    DEFAULT(0),
    FOREST(1),
    DESERT(2),
    CITY(3),
    SNOWFIELD(4),
    ENHANCE(5),
    HIGHLIGHT(6),
}

package de.midavia.devices.domain.thermal.guide.model

/**
 * Measuring units of the camera's display.
 */
enum class Units(val value: String) {
    METER("meter"),
    YARD("yard");

    companion object {
        fun from(s: String) = values().firstOrNull { it.value == s } ?: METER
    }
}

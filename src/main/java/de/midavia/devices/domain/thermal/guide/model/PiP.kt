package de.midavia.devices.domain.thermal.guide.model

/**
 * Position of the picture-in-picture window, or OFF.
 */
enum class PiP(val value: String) {
    OFF("off"),
    LEFT("left"),
    MID("mid"),
    RIGHT("right");

    companion object {
        fun from(s: String) = values().firstOrNull { it.value == s } ?: OFF
    }
}

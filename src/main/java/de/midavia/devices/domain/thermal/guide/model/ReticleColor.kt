/*
 * Reticle colors keyed by the strings the device uses.
 */
package de.midavia.devices.domain.thermal.guide.model

/**
 * Wire values are lowercase and matched case-sensitively.
 */
enum class ReticleColor(val value: String) {
    BLACK("black"),
    WHITE("white"),
    RED("red"),
    GREEN("green"),
    BLUE("blue");

    companion object {
        /**
         * An unexpected color reaches the caller as IllegalArgumentException instead of a default.
         */
        fun fromString(str: String): ReticleColor =
            values().firstOrNull { it.value == str } ?: throw IllegalArgumentException("Unknown reticle color: $str")
    }
}

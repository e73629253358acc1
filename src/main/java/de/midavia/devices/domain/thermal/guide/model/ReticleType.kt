/*
 * Reticle shapes keyed by device number.
 */
package de.midavia.devices.domain.thermal.guide.model

/**
 * The device numbers its reticle shapes 1 through 9.
 */
enum class ReticleType(val value: Int) {
    FIRST(1),
    SECOND(2),
    THIRD(3),
    FOURTH(4),
    FIFTH(5),
    SIXTH(6),
    SEVENTH(7),
    EIGHTH(8),
    NINETH(9);

    companion object {
        /**
         * Matches on value, not on ordinal: 1 gives FIRST, while 0 or 10 throws
         * IllegalArgumentException.
         */
        fun fromInt(i: Int): ReticleType =
            values().firstOrNull { it.value == i } ?: throw IllegalArgumentException("Unknown reticle type: $i")
    }
}

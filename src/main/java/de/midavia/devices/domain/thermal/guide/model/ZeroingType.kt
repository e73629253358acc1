package de.midavia.devices.domain.thermal.guide.model

/**
 * The five stored zeroings of a scope.
 */
enum class ZeroingType(val value: String) {
    A("A"),
    B("B"),
    C("C"),
    D("D"),
    E("E");

    companion object {
        /**
         * Only the single letters A to E are accepted; anything else throws IllegalArgumentException.
         */
        fun fromString(str: String): ZeroingType =
            values().firstOrNull { it.value == str } ?: throw IllegalArgumentException("Unknown zeroing type: $str")
    }
}

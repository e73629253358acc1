package de.midavia.devices.domain.thermal.guide.model

/**
 * The three stored image locations of a clip-on device.
 */
enum class ImageLocation(val value: String) {
    A("A"),
    B("B"),
    C("C");

    companion object {
        /**
         * Only "A", "B" and "C" are accepted; anything else throws IllegalArgumentException.
         */
        fun fromString(str: String): ImageLocation =
            values().firstOrNull { it.value == str } ?: throw IllegalArgumentException("Unknown image location: $str")
    }
}

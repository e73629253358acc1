/*
 * Clock formats by wire string. from falls back to TWELVE, for example for "24h".
 */
package de.midavia.devices.domain.thermal.guide.model

enum class TimePattern(val value: String) {
    TWELVE("12H"),
    TWENTY_FOUR("24H");

    companion object {
        fun from(s: String) = values().firstOrNull { it.value == s } ?: TWELVE
    }
}

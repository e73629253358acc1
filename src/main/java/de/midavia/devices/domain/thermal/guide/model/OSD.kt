package de.midavia.devices.domain.thermal.guide.model

/**
 * What the camera stamps onto its pictures.
 */
enum class OSD(val value: String) {
    OFF("off"),
    TIME("time"),
    DATE("date"),
    TIME_DATE("timedate");

    companion object {
        /**
         * Unknown strings become TIME_DATE. The match is exact and case-sensitive.
         */
        fun from(s: String) = values().firstOrNull { it.value == s } ?: TIME_DATE
    }
}

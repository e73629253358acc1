package de.midavia.devices.domain.thermal.guide.model

/**
 * The device strings are capitalised English names and are matched exactly.
 */
enum class Language(val value: String) {
    ITALIAN("Italian"),
    SPANISH("Spanish"),
    DANISH("Danish"),
    FINNISH("Finnish"),
    SWEDISH("Swedish"),
    POLISH("Polish"),
    CHINESE("Chinese"),
    ENGLISH("English"),
    GERMAN("German"),
    FRENCH("French"),
    RUSSIAN("Russian");

    companion object {
        fun from(s: String) = values().firstOrNull { it.value == s } ?: ENGLISH
    }
}

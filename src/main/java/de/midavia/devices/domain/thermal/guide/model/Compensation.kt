/*
 * Compensation modes by wire string. from maps any unknown string, for example "manual", to AUTO.
 */
package de.midavia.devices.domain.thermal.guide.model

enum class Compensation(val value: String) {
    AUTO("auto"),
    SCENE("scene"),
    SHUTTER("shutter");

    companion object {
        fun from(s: String) = values().firstOrNull { it.value == s } ?: AUTO
    }
}

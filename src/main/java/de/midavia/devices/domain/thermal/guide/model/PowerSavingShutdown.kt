package de.midavia.devices.domain.thermal.guide.model

/**
 * Minutes of inactivity before the camera shuts down, or off.
 */
enum class PowerSavingShutdown(val value: String) {
    OFF("off"),
    FIFTEEN("15"),
    THIRTY("30"),
    SIXTY("60");

    companion object Factory {
        /**
         * Exact, case-sensitive match on value; anything else gives null.
         */
        fun build(str: String): PowerSavingShutdown? = values().firstOrNull { it.value == str }
    }
}

package de.midavia.devices.domain.thermal.guide.model

/**
 * Minutes of inactivity before the camera sleeps, or off.
 */
enum class PowerSavingSleep(val value: String) {
    OFF("off"),
    FIVE("5"),
    TEN("10"),
    FIFTEEN("15");

    companion object Factory {
        /**
         * Exact, case-sensitive match on value; anything else gives null.
         */
        fun build(str: String): PowerSavingSleep? = values().firstOrNull { it.value == str }
    }
}

package de.midavia.devices.domain.thermal.guide.model

/**
 * The camera's sleep and shutdown timers, read and written as a pair.
 */
data class SleepShutdown(val sleep: PowerSavingSleep, val shutdown: PowerSavingShutdown)

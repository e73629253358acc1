package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.PowerSavingShutdown
import de.midavia.devices.domain.thermal.guide.model.PowerSavingSleep
import de.midavia.devices.domain.thermal.guide.model.SleepShutdown
import kotlinx.serialization.Serializable

/**
 * Body of misc/sleepshutdown in both directions: {"sleep":"5","shutdown":"30"}.
 */
@Serializable
data class SleepShutdownDto(val sleep: String, val shutdown: String)

/**
 * A value outside the known timers throws IllegalArgumentException.
 */
fun SleepShutdownDto.toDomainModel() = SleepShutdown(
    PowerSavingSleep.build(sleep) ?: throw IllegalArgumentException("Unknown sleep setting: $sleep"),
    PowerSavingShutdown.build(shutdown) ?: throw IllegalArgumentException("Unknown shutdown setting: $shutdown"),
)

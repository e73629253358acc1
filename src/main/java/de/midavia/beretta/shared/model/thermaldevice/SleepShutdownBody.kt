package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.Serializable

/**
 * Body of misc/sleepshutdown: {"sleep":"5","shutdown":"30"}, the values of PowerSavingSleep and
 * PowerSavingShutdown.
 */
@Serializable
class SleepShutdownBody(
    val sleep: String,
    val shutdown: String,
)

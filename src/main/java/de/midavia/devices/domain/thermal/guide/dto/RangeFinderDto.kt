package de.midavia.devices.domain.thermal.guide.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of PUT peripheral/rangefinder: {"value":"true"}, the flag as text.
 */
@Serializable
data class RangeFinderDto(@SerialName("value") val rangeFinder: String)

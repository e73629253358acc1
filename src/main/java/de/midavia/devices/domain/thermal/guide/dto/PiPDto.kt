package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.PiP
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of camera/pip in both directions: {"value":"left"}.
 */
@Serializable
data class PiPDto(@SerialName("value") val pip: String)

fun PiPDto.toDomainModel() = PiP.from(pip)

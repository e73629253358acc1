package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.Light
import kotlinx.serialization.Serializable

/**
 * Body of peripheral/light in both directions: {"work":"on","charge":"off"}, plus the work
 * indicator's brightness on devices that have one.
 */
@Serializable
data class LightDto(
    val work: String,
    val charge: String,
    val brightness: Int? = null,
)

/**
 * Only the exact string "on" counts as enabled.
 */
fun LightDto.toDomainModel() = Light(work == "on", charge == "on", brightness)

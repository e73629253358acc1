package de.midavia.devices.domain.thermal.guide.dto

import kotlinx.serialization.Serializable

/**
 * Body of misc/superpowersave: {"value":"on"} or {"value":"off"}.
 */
@Serializable
data class SuperPowerSaveDto(val value: String)

/**
 * Any reply other than "on" gives false.
 */
fun SuperPowerSaveDto.toDomainModel() = value == "on"

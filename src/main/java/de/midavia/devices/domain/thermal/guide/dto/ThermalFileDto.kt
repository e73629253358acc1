package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.ThermalFile
import kotlinx.serialization.Serializable

/**
 * One entry of GET files.
 */
@Serializable
data class ThermalFileDto(
    val name: String,
    val type: String,
    val size: String,
    val protectattr: String,
    val createtime: String,
)

/**
 * GET files as some firmwares send it: the list wrapped in "value".
 */
@Serializable
data class WrappedThermalFileDto(val value: List<ThermalFileDto>)

fun ThermalFileDto.toDomainModel() = ThermalFile(name, type, size, protectattr, createtime)

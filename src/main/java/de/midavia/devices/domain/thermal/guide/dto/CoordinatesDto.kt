package de.midavia.devices.domain.thermal.guide.dto

import kotlinx.serialization.Serializable

/**
 * Body of peripheral/imagelocationa|b|c and functionality/zeroinglocation in both directions:
 * {"xvalue":10,"yvalue":-5}.
 */
@Serializable
data class CoordinatesDto(val xvalue: Int, val yvalue: Int)

fun CoordinatesDto.toDomainModel() = Pair(xvalue, yvalue)

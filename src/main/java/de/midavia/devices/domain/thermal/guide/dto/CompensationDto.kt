/*
 * Decodes a {"value":...} body into a Compensation, and unknown strings become AUTO.
 */
package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.Compensation
import kotlinx.serialization.Serializable

@Serializable
data class CompensationDto(val value: String)

fun CompensationDto.toDomainModel() = Compensation.from(value)

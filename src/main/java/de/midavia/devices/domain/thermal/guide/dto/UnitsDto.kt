/*
 * Decodes the units body, and anything other than "meter" or "yard" becomes METER.
 */
package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.Units
import kotlinx.serialization.Serializable

@Serializable
data class UnitsDto(val value: String)

fun UnitsDto.toDomainModel() = Units.from(value)

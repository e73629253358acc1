/*
 * Decodes the date-pattern body, and any string other than ymd, dmy or mdy becomes YMD.
 */
package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.DatePattern
import kotlinx.serialization.Serializable

@Serializable
data class DatePatternDto(val value: String)

fun DatePatternDto.toDomainModel() = DatePattern.from(value)

/*
 * Decodes the time-pattern body, and anything other than "12H" or "24H" becomes TWELVE.
 */
package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.TimePattern
import kotlinx.serialization.Serializable

@Serializable
data class TimePatternDto(val value: String)

fun TimePatternDto.toDomainModel() = TimePattern.from(value)

/*
 * Decodes the language body, and names that do not match exactly become ENGLISH.
 */
package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.Language
import kotlinx.serialization.Serializable

@Serializable
data class LanguageDto(val value: String)

fun LanguageDto.toDomainModel() = Language.from(value)

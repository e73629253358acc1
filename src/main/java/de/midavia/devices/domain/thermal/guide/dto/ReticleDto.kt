/*
 * Maps the reticle type, reticle color, reticle brightness and zeroing bodies to domain values.
 * Each body uses its own key instead of "value".
 */
package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.ReticleColor
import de.midavia.devices.domain.thermal.guide.model.ReticleType
import de.midavia.devices.domain.thermal.guide.model.ZeroingType
import kotlinx.serialization.Serializable

/*
 * Bodies of the functionality endpoints in both directions. The property names are the JSON keys.
 */

@Serializable
data class ReticleTypeDto(val reticletype: Int)

@Serializable
data class ReticleColorDto(val reticlecolor: String)

@Serializable
data class ReticleBrightnessDto(val reticlebrightness: Int)

@Serializable
data class ZeroingTypeDto(val zeroing: String)

/**
 * Unlike the enums that fall back to a default, these mappers throw IllegalArgumentException on an
 * unknown value, for example reticletype 0.
 */
fun ReticleTypeDto.toDomainModel() = ReticleType.fromInt(reticletype)

fun ReticleColorDto.toDomainModel() = ReticleColor.fromString(reticlecolor)

fun ZeroingTypeDto.toDomainModel() = ZeroingType.fromString(zeroing)

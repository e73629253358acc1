/*
 * Decodes the image-location reply into an ImageLocation.
 */
package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.ImageLocation
import kotlinx.serialization.Serializable

/**
 * Body of peripheral/imagelocation: {"value":"A"}.
 */
@Serializable
data class ImageLocationDto(val value: String)

/**
 * Throws IllegalArgumentException rather than falling back to a default.
 */
fun ImageLocationDto.toDomainModel() = ImageLocation.fromString(value)

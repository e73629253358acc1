package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.OSD
import kotlinx.serialization.Serializable

/**
 * Body of camera/osdgate in both directions: {"osd":"timedate"}, not wrapped in "value".
 */
@Serializable
data class OSDDto(val osd: String)

fun OSDDto.toDomainModel() = OSD.from(osd)

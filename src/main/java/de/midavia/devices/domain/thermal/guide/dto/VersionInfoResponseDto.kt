/*
 * Unwraps the version reply and copies its four strings into VersionInfo by position.
 */
package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.VersionInfo
import kotlinx.serialization.Serializable

/**
 * Body of GET misc/version, the versions wrapped in "value".
 */
@Serializable
data class VersionInfoResponseDto(val value: VersionInfoDto)

/**
 * Every key defaults to an empty string, so a reply that lacks one still decodes.
 */
@Serializable
data class VersionInfoDto(
    val hw_ver: String = "",
    val hw_ver_date: String = "",
    val sw_ver: String = "",
    val sw_ver_date: String = "",
)

fun VersionInfoDto.toDomainModel() = VersionInfo(hw_ver, hw_ver_date, sw_ver, sw_ver_date)

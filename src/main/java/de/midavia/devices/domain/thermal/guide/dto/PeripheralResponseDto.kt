package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.PeripheralInfo
import kotlinx.serialization.Serializable

/**
 * Body of GET peripheral/wifi, the Wi-Fi settings wrapped in "value". The property names are the
 * JSON keys.
 */
@Serializable
data class PeripheralResponseDto(val value: PeripheralInfoDto)

@Serializable
data class PeripheralInfoDto(
    val mode: String = "",
    val ssid: String = "",
    val pwd: String = "",
    val sta_ssid: String = "",
    val sta_pwd: String = "",
    val mac: String = "",
)

fun PeripheralResponseDto.toDomainModel() = value.toDomainModel()

fun PeripheralInfoDto.toDomainModel() = PeripheralInfo(mode, ssid, pwd, sta_ssid, sta_pwd, mac)

/*
 * Wraps the device-info reply's raw code in GuideDevices.
 */
package de.midavia.devices.domain.thermal.guide.dto

import de.midavia.devices.domain.thermal.guide.model.GuideDevices
import kotlinx.serialization.Serializable

/**
 * Body of GET misc/deviceinfo: {"value":"ZG10A001"}.
 */
@Serializable
data class DeviceInfoDto(val value: String)

/**
 * The code passes through unchanged, so unknown codes are not rejected here.
 */
fun DeviceInfoDto.toDomainModel() = GuideDevices(value)

package de.midavia.devices.domain.thermal.guide.dto

import kotlinx.serialization.Serializable

/**
 * Body of misc/time: the device clock in epoch seconds, including the time zone offset.
 */
@Serializable
data class DeviceTimeDto(val value: Long)

package de.midavia.devices.domain.thermal.guide.model

/**
 * Hardware and firmware version strings as the camera reports them.
 */
data class VersionInfo(
    val hardware: String,
    val hardwareDate: String,
    val firmware: String,
    val firmwareDate: String,
)

package de.midavia.devices.domain.thermal.guide.model

/**
 * The device code the camera reports, e.g. "ZG02B001". Kept as the raw string so that an unknown
 * code still reaches ThermalDevice.build, which turns it into a GuideDevice.
 */
data class GuideDevices(val value: String)

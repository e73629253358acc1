package de.midavia.devices.domain.thermal.guide.model

/**
 * Wi-Fi settings of the camera; ssid is the name of its access point and mac its address.
 */
data class PeripheralInfo(
    val mode: String,
    val ssid: String,
    val pwd: String,
    val staSsid: String,
    val staPwd: String,
    val mac: String,
)

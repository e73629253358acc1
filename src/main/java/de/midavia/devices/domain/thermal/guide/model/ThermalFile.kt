package de.midavia.devices.domain.thermal.guide.model

/**
 * A photo or video stored on the camera. type is "image" or "video", size the byte count as the
 * camera reports it.
 */
data class ThermalFile(
    val name: String,
    val type: String,
    val size: String,
    val protectattr: String,
    val createtime: String,
)

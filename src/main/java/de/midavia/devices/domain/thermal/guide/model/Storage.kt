package de.midavia.devices.domain.thermal.guide.model

/**
 * Size and free space of the camera's storage.
 */
data class Storage(val volume: Int, val free: Int)

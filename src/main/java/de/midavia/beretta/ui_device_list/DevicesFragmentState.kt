/*
 * Holds the device list for a view model's state; starts empty until updated.
 */
package de.midavia.beretta.ui_device_list

import de.midavia.beretta.shared.model.Device

data class DevicesFragmentState(
    val devices: List<Device> = emptyList()
)

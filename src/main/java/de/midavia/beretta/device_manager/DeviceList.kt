/*
 * Serializable holder for a device list, the last deleted device and cartridge lists; defaults
 * fill any property missing from decoded data.
 */
package de.midavia.beretta.device_manager

import de.midavia.beretta.shared.model.CartridgeList
import de.midavia.beretta.shared.model.Device
import kotlinx.serialization.Serializable

@Serializable
data class DeviceList(
    val list: List<Device> = emptyList(),
    val recentlyDeletedDevice: Device? = null,
    val cartridgeLists: List<CartridgeList> = emptyList(),
)

package de.midavia.beretta.ui_connection_assistant.ui.device_list

import de.midavia.beretta.shared.model.DeviceListEntry

/**
 * [DeviceList] UI state
 *
 * @property hiddenFeatureEnabled Keeps track of the state of the hidden feature.
 * @property supportedDevices List of supported devices
 */
data class DeviceListState(
    val hiddenFeatureEnabled: Boolean = false,
    val supportedDevices: List<DeviceListEntry> = emptyList()
)

package de.midavia.beretta.ui_connection_assistant.ui.device_list

import de.midavia.beretta.shared.model.KnownDevices

/**
 * Sealed, so a when over these events is exhaustive without an else branch; a new event forces
 * each handler to cover it.
 */
sealed class DeviceListEvents {
    /**
     * Defines when a list item is selected.
     *
     * @property device The selected [KnownDevices].
     */
    class OnListItemSelected(val device: KnownDevices) : DeviceListEvents()

    /**
     * Defines when the hidden feature state changes.
     *
     * @property state The new state of the hidden feature.
     */
    class HiddenFeatureStateChanged(val state: Boolean) : DeviceListEvents()

    /**
     * Defines when a sample device is added.
     *
     * @property device The added sample [KnownDevices].
     */
    class AddSampleDevice(val device: KnownDevices) : DeviceListEvents()
}

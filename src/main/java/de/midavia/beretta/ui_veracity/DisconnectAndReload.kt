/*
 * Disconnects the device, showing a toast for each value the disconnect flow emits, then reloads
 * the fragment's view.
 */
package de.midavia.beretta.ui_veracity

import de.midavia.beretta.device_manager.disconnectDevice
import de.midavia.beretta.shared.model.VeracityPHDevice

internal suspend fun VeracityStartFragment.disconnectAndReload(device: VeracityPHDevice) {
    device.disconnectDevice(deviceManager).collect(DisconnectToastCollector(this))
    // Runs only after the flow has completed normally.
    reloadView()
}

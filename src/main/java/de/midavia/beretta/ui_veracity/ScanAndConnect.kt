/*
 * Starts a connection attempt for the device passed in the fragment's arguments, and shows a toast
 * for each result.
 */
package de.midavia.beretta.ui_veracity

import de.midavia.beretta.device_manager.startConnectionAttempt

internal suspend fun VeracityStartFragment.scanAndConnect() {
    // Suspends until the connection flow completes, showing one toast per emission.
    args.device.startConnectionAttempt(requireContext(), bleScanner, deviceManager, connectableDevices, retrieveActivityResultInteractor, askPermissionInteractor).collect(ScanConnectToastCollector(this))
}

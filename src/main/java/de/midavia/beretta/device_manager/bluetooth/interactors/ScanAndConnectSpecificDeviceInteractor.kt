/*
 * Scans for a connectable device of the requested kind or kinds and connects to the first one
 * found, emitting what the device manager's connect flow emits. Both overloads run the same
 * pipeline. take(1) limits the outcome to the first scanner state. A ResultAvailable state leads
 * to a connection. Any other first state fails the flow with NoBleDevice.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import android.content.Context

import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.shared.bluetooth.scanner.BleScanResult
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner
import de.midavia.beretta.shared.bluetooth.scanner.ScannerState
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.NoBleDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.take

import timber.log.Timber

class ScanAndConnectSpecificDeviceInteractor(
    private val context: Context,
    private val bleScanner: BleScanner,
    private val deviceManager: DeviceManager
) {
    /**
     * Wraps the single kind in a one-element list, so it behaves exactly like the list overload.
     */
    suspend fun execute(
        knownDevices: KnownDevices
    ): Flow<BLEDevice> = bleScanner
        .scanForConnectableDevices(context, listOf(knownDevices))
        .take(1)
        .flatMapMerge { scannerState ->
            Timber.i("Taken one $scannerState")
            // Only the first scan result is connected; any other results in the same state are
            // ignored.
            if (scannerState is ScannerState.ResultAvailable<BleScanResult>)
                deviceManager.connectDiscoveredBleDevice(
                    context,
                    scannerState.results[0]
                )
            else
                throw NoBleDevice
        }

    /**
     * The list goes to the scanner unchanged, so any kind in it may be the one that gets
     * connected.
     */
    suspend fun execute(
        knownDevices: List<KnownDevices>
    ): Flow<BLEDevice> = bleScanner
        .scanForConnectableDevices(context, knownDevices)
        .take(1)
        .flatMapMerge { scannerState ->
            Timber.i("Taken one $scannerState")
            if (scannerState is ScannerState.ResultAvailable<BleScanResult>)
                deviceManager.connectDiscoveredBleDevice(
                    context,
                    scannerState.results[0]
                )
            else
                throw NoBleDevice
        }
}

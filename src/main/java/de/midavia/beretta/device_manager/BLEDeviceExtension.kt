/*
 * Two extension functions on BLEDevice drive connecting and disconnecting through DeviceManager.
 * startConnectionAttempt chains an adapter check, a permission check and a scan for previously
 * connected devices, then connects to the first scan result whose MAC address matches this device.
 * disconnectDevice registers an update listener, requests the disconnect, and emits once when the
 * device reports it is no longer connected.
 */
package de.midavia.beretta.device_manager

import android.content.Context
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner
import de.midavia.beretta.shared.bluetooth.scanner.ScannerState
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.BLEDeviceEventListener
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.LRFDevice
import de.midavia.beretta.shared.model.OTABootloader
import de.midavia.beretta.shared.model.VeracityPHDevice
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import timber.log.Timber

suspend fun BLEDevice.startConnectionAttempt(
    context: Context,
    bleScanner: BleScanner,
    deviceManager: DeviceManager,
    connectableDevices: HashSet<KnownDevices>,
    retrieveActivityResultInteractor: RetrieveActivityResultInteractor,
    askPermissionsInteractor: AskPermissionsInteractor
): Flow<BLEDevice> {
    // OTABootloader picks ZF or LRF only when its name exactly equals that entry's namePrefix and
    // otherwise falls back to ZF; any unmatched subtype falls back to IFS.
    val scanResultCandidate = when(this) {
        is IFSDevice -> KnownDevices.IFS
        is LRFDevice -> KnownDevices.LRF
        is OTABootloader -> if(this.name == KnownDevices.OTA_BOOTLOADER_ZF.namePrefix) KnownDevices.OTA_BOOTLOADER_ZF
        else if (this.name == KnownDevices.OTA_BOOTLOADER_LRF.namePrefix)  KnownDevices.OTA_BOOTLOADER_LRF
        else KnownDevices.OTA_BOOTLOADER_ZF
        is VeracityPHDevice -> KnownDevices.VERACITY_PH
        else -> KnownDevices.IFS
    }

    // Each stage continues only if the previous one emitted true; false throws, which ends the
    // flow with that exception for the collector.
    return bleScanner.checkAdapterEnabled(retrieveActivityResultInteractor)
        .flatMapMerge { if (it) bleScanner.checkPermissionsGranted(context, askPermissionsInteractor)
        else throw Exception()
        }
        .flatMapMerge { if (it) bleScanner.scanForPreviouslyConnectedDevices(context, listOf(this), listOf(scanResultCandidate))
        else throw Exception()
        }
        .mapNotNull () {
            Timber.i("Result received: $it")
            if (it is ScannerState.ResultAvailable) {
                // This match is only logged; the identical search below returns the match or null,
                // so mapNotNull drops non-result states and scans without this device.
                val hasAnySameDevice = it.results.firstOrNull { it.macAddress == this.deviceAddress }
                Timber.i("has any same device: $hasAnySameDevice")
                it.results.firstOrNull { it.macAddress == this.deviceAddress }
            } else {
                null
            }
        }
        .take(1)
        .flatMapConcat {
            Timber.i("Trying to connect device ...")
            deviceManager.connectDiscoveredBleDevice(context,it)
        }
}


suspend fun BLEDevice.disconnectDevice(deviceManager: DeviceManager): Flow<Unit> = callbackFlow {
    val bleDeviceEventListener = BLEDeviceEventListener()
    // Updates where connected is true or null are ignored; only an explicit false completes the
    // flow.
    bleDeviceEventListener.onUpdate = {
        if (it.connected == false) {
            trySend(Unit)
            channel.close()
        }
    }
    // Registering before disconnect ensures an update caused by the disconnect is not missed.
    registerListener(bleDeviceEventListener)
    deviceManager.disconnect(this@disconnectDevice)
    // The listener is removed whether the flow closes normally or the collector cancels.
    awaitClose { unregisterListener(bleDeviceEventListener) }
}

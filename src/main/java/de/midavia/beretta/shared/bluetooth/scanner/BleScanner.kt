/*
 * Scans for Bluetooth LE devices and wraps each scan in a cold callbackFlow that emits
 * ScannerState results. Callers can first use checkAdapterEnabled and checkPermissionsGranted,
 * which either emit true at once or ask the user through the given interactors. Each scan function
 * checks both conditions again and closes its flow with an exception if either fails. Two entry
 * points share performScan, which keeps a growing list of matching devices, while the bootloader
 * scan stops after its first named result. Stopping the platform scan is tied to the flow's close,
 * so cancelling collection ends the scan.
 */
package de.midavia.beretta.shared.bluetooth.scanner

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Build
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.permissions.PermissionManager
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import timber.log.Timber

class BleScanner(private val bluetoothManager: BluetoothManager) {
    companion object {
        /**
         * The list depends on the running API level. S and above need BLUETOOTH_SCAN and
         * BLUETOOTH_CONNECT. Q and below get BLUETOOTH plus both location permissions. The
         * remaining range, above Q and below S, gets BLUETOOTH and coarse location only.
         */
        val PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT,
            )
        } else if (
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q &&
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.S
        ) {
            listOf(
                android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
            )
        } else {
            listOf(
                android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        }
    }

    /**
     * Fetched from the manager once, on first use, and reused for the life of this object.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        bluetoothManager.adapter
    }

    /**
     * Read anew on each access, because the platform returns no LE scanner while Bluetooth is off;
     * the awaitClose blocks therefore call stopScan through a safe call.
     */
    internal val bleScanner get() =
        bluetoothAdapter.bluetoothLeScanner

    val peripheralEnabled: () -> Boolean = {
        bluetoothAdapter.isEnabled
    }

    /**
     * True only if every entry of PERMISSIONS is granted for the given context, so one missing
     * permission fails the whole check.
     */
    val permissionsGranted = { context: Context ->
        PERMISSIONS.all {
            PermissionManager.checkPermissionGranted(context, it)
        }
    }

    /**
     * Emits a single true at once when Bluetooth is already on. Otherwise it starts the system
     * enable request and maps its result: RESULT_OK becomes true, and any other result code, such
     * as the user declining, becomes false.
     */
    suspend fun checkAdapterEnabled(
        retrieveActivityResultInteractor: RetrieveActivityResultInteractor,
    ): Flow<Boolean> = if (peripheralEnabled.invoke()) {
        flow { emit(true) }
    } else {
        retrieveActivityResultInteractor.execute(
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        ).map { activityResult ->
            activityResult.resultCode == Activity.RESULT_OK
        }
    }

    /**
     * Emits true at once when all permissions are held. Otherwise it asks for the full PERMISSIONS
     * list, not just the missing ones, and emits true only if every entry in the returned map is
     * granted; an empty map would count as all granted.
     */
    suspend fun checkPermissionsGranted(
        context: Context,
        askPermissionsInteractor: AskPermissionsInteractor,
    ): Flow<Boolean> =
        if (permissionsGranted(context)) {
            flow { emit(true) }
        } else {
            askPermissionsInteractor.execute(PERMISSIONS)
                .map { permissionMap ->
                    permissionMap.values.all { granted ->
                        granted
                    }
                }
        }

    /**
     * Scans without platform filters, so every advertiser reaches the callback and only the name
     * check in performScan narrows the results.
     */
    suspend fun scanForConnectableDevices(
        context: Context,
        connectableDevices: List<KnownDevices>,
    ): Flow<ScannerState<BleScanResult>> {
        val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
            .setMatchMode(ScanSettings.MATCH_MODE_STICKY)
            .build()
        return performScan(
            context = context,
            scanSettings = scanSettings,
            connectableDevices = connectableDevices,
        )
    }

    suspend fun scanForPreviouslyConnectedDevices(
        context: Context,
        devices: List<BLEDevice>,
        connectableDevices: List<KnownDevices>,
    ): Flow<ScannerState<BleScanResult>> {
        // One address filter per stored device; the platform reports a result that matches any of
        // them.
        val scanFilters = devices.map { device ->
            ScanFilter.Builder()
                .setDeviceAddress(device.deviceAddress)
                .build()
        }
        val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
            .setMatchMode(ScanSettings.MATCH_MODE_STICKY)
            .build()
        return performScan(
            context = context,
            scanSettings = scanSettings,
            scanFilters = scanFilters,
            connectableDevices = connectableDevices,
        )
    }

    /**
     * Emits at most one ResultAvailable holding a single device, then closes the flow. A given MAC
     * address narrows the scan to that device. With no address, the filter matches devices whose
     * name equals the known device's namePrefix.
     */
    suspend fun scanForBootloaderDevice(
        context: Context,
        knownDevices: KnownDevices,
        macAddress: String?,
    ): Flow<ScannerState<BleScanResult>> = callbackFlow {
        val scanFilter = macAddress?.let {
            ScanFilter.Builder()
                .setDeviceAddress(macAddress)
                .build()
        } ?: ScanFilter.Builder().setDeviceName(knownDevices.namePrefix).build()
        val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
            .setMatchMode(ScanSettings.MATCH_MODE_STICKY)
            .build()
        val scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                super.onScanResult(callbackType, result)

                // Callbacks can still arrive after the flow is cancelled; they are dropped here
                // instead of being sent to a closed channel.
                if (!isActive) return

                result?.let {
                    Timber.i("Scan record Device: ${result.scanRecord?.deviceName}")
                    val deviceName = result.scanRecord?.deviceName ?: result.device.name
                    Timber.i("$deviceName, $result")

                    // The first matching device ends the scan
                    deviceName?.let {
                        trySend(result.toDomainModel().let { listOf(it) }.let { ScannerState.ResultAvailable(it) })
                        channel.close()
                    }
                }
            }

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                // Cancelling the producer scope ends collection, and awaitClose then stops the
                // scan; the error code travels only in the exception message.
                this@callbackFlow.cancel(CancellationException("Scan Error: $errorCode"))
            }
        }
        try {
            // Either failed check skips startScan and closes the channel with the thrown
            // exception, so the collector receives it as an error.
            if (!peripheralEnabled.invoke()) throw Exception("peripheral")
            if (!permissionsGranted(context)) throw Exception("permissions")
            bleScanner.startScan(
                listOf(scanFilter),
                scanSettings,
                scanCallback,
            )
        } catch (e: Exception) {
            channel.close(e)
        }
        // Suspends until the channel closes, whether from the first result, an error or the
        // collector cancelling, and then stops the platform scan.
        awaitClose { bleScanner?.stopScan(scanCallback) }
    }

    /**
     * Starts one platform scan per collection and streams the growing list of matching devices. A
     * null scanFilters list leaves the scan unfiltered.
     */
    private fun performScan(
        context: Context,
        scanSettings: ScanSettings,
        connectableDevices: List<KnownDevices>,
        scanFilters: List<ScanFilter>? = null,
    ): Flow<ScannerState<BleScanResult>> = callbackFlow {
        val scanCallback = object : ScanCallback() {
            // Lives inside the callback, so each collection starts with an empty list; it holds
            // one entry per MAC address, in first-seen order.
            val discovered = mutableListOf<BleScanResult>()

            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                super.onScanResult(callbackType, result)

                if (!isActive) return

                result?.let {
                    // Prefers the advertised name and falls back to the cached device name; a
                    // device with neither is ignored.
                    val deviceName = result.scanRecord?.deviceName
                        ?: result.device.name
                        ?: return

                    // Known devices without a searchFilter are skipped; if none has one, no device
                    // passes the check below.
                    val searchFilters = connectableDevices.mapNotNull {
                        it.searchFilter
                    }

                    val isValid = searchFilters.any {
                        it.matches(deviceName)
                    }

                    if (!isValid) return

                    // Example: with [A, B] discovered, a new result from A's address gives index
                    // 0, so A is replaced and the list stays [A', B]. An unseen address gives -1
                    // and is appended as a third entry.
                    val index = discovered.indexOfFirst { bleScanResult ->
                        bleScanResult.macAddress == result.device.address
                    }

                    // Replace a known device in place so the list order stays stable
                    if (index != -1) {
                        discovered.removeAt(index)
                        discovered.add(index, result.toDomainModel())
                    } else {
                        discovered.add(result.toDomainModel())
                    }

                    // Sends a copy, because the callback keeps mutating discovered after the
                    // collector has received the list.
                    trySend(ScannerState.ResultAvailable(discovered.toList()))
                }
            }

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                this@callbackFlow.cancel(CancellationException("Scan Error: $errorCode"))
            }
        }
        try {
            // A failed check closes the channel with this exception, so the collector gets the
            // error. awaitClose still runs and calls stopScan on a scan that was never started,
            // unless Bluetooth is off and there is no scanner.
            if (!peripheralEnabled.invoke()) {
                throw Exception("peripheral")
            }

            if (!permissionsGranted(context)) {
                throw Exception("permissions")
            }

            bleScanner.startScan(
                scanFilters,
                scanSettings,
                scanCallback,
            )
        } catch (e: Exception) {
            channel.close(e)
        }
        awaitClose {
            bleScanner?.stopScan(
                scanCallback,
            )
        }
    }
}

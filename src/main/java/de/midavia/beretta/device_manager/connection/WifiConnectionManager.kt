/*
 * Connects the phone to a thermal device's own Wi-Fi network, then asks the device over that
 * network who it is. Before connecting, it checks permissions and whether Wi-Fi is on. On API 28
 * and below it joins through a saved network configuration; on newer versions it uses a network
 * request with a network specifier. Prompt operations wait in a queue, and doNextOperation starts
 * one at a time by publishing HasPendingOperation on managerEvents; a collector set up in init
 * starts the next one whenever the flow returns to ConnectionManagerIdle. One networkCallback
 * serves every registration and request, so each path unregisters it first. When that callback
 * sees a usable network, checkDeviceConnected identifies the device through guideThermalService,
 * reports to the pending operation's backChannel, hands the device to deviceManager and releases
 * the operation.
 */
package de.midavia.beretta.device_manager.connection

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.MacAddress
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.PatternMatcher
import android.provider.Settings
import de.midavia.beretta.core.Queue
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.shared.bluetooth.scanner.WifiScanResult
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH35
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH50
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.beretta.shared.permissions.PermissionManager
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import de.midavia.devices.domain.thermal.guide.GuideThermalService
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * By default the operation queue starts as a new empty list; the same queue is also handed to the
 * ConnectionManager base.
 */
class WifiConnectionManager(
    private val context: Context,
    override val manager: WifiManager,
    private val connectivityManager: ConnectivityManager,
    private val guideThermalService: GuideThermalService,
    private val deviceManager: DeviceManager,
    override val operationQueue: Queue<WifiConnectionManagerOperation> = Queue(mutableListOf())
) : ConnectionManager(manager, operationQueue) {

    /**
     * Only this class writes this flow, and it starts idle. HasPendingOperation marks the one
     * operation now in progress; ConnectionManagerIdle means none is.
     */
    private val _managerEvents: MutableStateFlow<ConnectionManagerEvent> =
        MutableStateFlow(ConnectionManagerIdle)
    override val managerEvents: StateFlow<ConnectionManagerEvent> get() = _managerEvents

    /**
     * Holds the id that addNetwork returned on the API 28-and-below path of connect; no other path
     * sets it.
     */
    var netId: Int? = null
    /**
     * On versions below Q, onAvailable binds the process only when the connected BSSID equals this
     * scan result's BSSID.
     */
    var activeScanResult: WifiScanResult? = null
        set(value) {
            field = value
        }

    /**
     * The list depends on the API level: 26 to 27 also need fine location, 28 and above need
     * coarse location plus CHANGE_WIFI_STATE, and below 26 the list is empty. An empty list makes
     * permissionsGranted true, because all on an empty list is true.
     */
    override val permissions: List<String>
        get() {
            when {
                Build.VERSION_CODES.O <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> {
                    return listOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CHANGE_WIFI_STATE
                    )
                }

                Build.VERSION_CODES.P <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                    return listOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CHANGE_WIFI_STATE
                    )
                }

                Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT -> {
                    return listOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CHANGE_WIFI_STATE
                    )
                }

                else -> return listOf()
            }

        }


    /**
     * Returned as a lambda, so each invoke reads the current Wi-Fi state rather than a value
     * cached earlier.
     */
    override val adapterEnabled: () -> Boolean
        get() = { manager.isWifiEnabled }

    override val permissionsGranted: () -> Boolean
        get() = {
            permissions.all { permission ->
                PermissionManager.checkPermissionGranted(context, permission)
            }
        }

    /**
     * Emits a single true when everything is already granted. Otherwise it maps each permission
     * result map to whether every entry is granted; an empty result map counts as granted.
     */
    suspend fun checkPermissionsGranted(askPermissionsInteractor: AskPermissionsInteractor): Flow<Boolean> {
        if (permissionsGranted.invoke()) {
            return flow { emit(true) }
        }
        val permissionsResult = askPermissionsInteractor.execute(permissions)
        return permissionsResult.map { result ->
            result.values.all { it }
        }
    }

    /**
     * On Q and above it opens the internet connectivity settings panel and, once that activity
     * returns, emits whatever the Wi-Fi state is then. Below Q it switches Wi-Fi on directly on
     * the IO dispatcher.
     */
    suspend fun checkAdapterEnabled(retrieveActivityResultInteractor: RetrieveActivityResultInteractor): Flow<Boolean> {
        if (adapterEnabled.invoke()) {
            return flow { emit(true) }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val panelResult = retrieveActivityResultInteractor.execute(
                Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
            )
            return panelResult.map {
                adapterEnabled.invoke()
            }

        } else {
            return flow {
                manager.setWifiEnabled(true)
                // The emitted value is the adapter state read 10 ms after the enable call.
                delay(10L)
                emit(adapterEnabled.invoke())
            }.flowOn(Dispatchers.IO)
        }
    }

    /**
     * Operations that are not Wi-Fi operations return false and leave the queue untouched. For
     * accepted ones the offer result is returned, and doNextOperation runs whether or not the
     * offer succeeded.
     */
    override fun addOperationToQueue(operation: ConnectionManagerOperation): Boolean {
        if (operation !is WifiConnectionManagerOperation) return false
        val result = operationQueue.offer(operation)
        doNextOperation()
        return result
    }

    /**
     * Synchronized because callers come from the main-thread collector, the network callback
     * thread and IO coroutines, and the check-then-poll below must not interleave.
     */
    @Synchronized
    fun doNextOperation() {
        // While an operation is pending, nothing new starts; the only thing this branch can do is
        // release a stale prompt.
        when (managerEvents.value) {
            is HasPendingOperation -> {
                Timber.w("Do next operation canceled as there is a pending operation")
                val operation =
                    (managerEvents.value as HasPendingOperation).operation
                val now = System.currentTimeMillis()
                // Operations without a timestamp get now minus 20000, so their delta is exactly
                // 20000, which is not greater than 20000, and they never time out here. A prompt
                // stamped 25 s ago gives a delta of 25000, so it is released.
                var delta = 20000L
                var timeInMillis = (now - delta)
                if (operation is TriggerPeerToPeerPrompt) {
                    timeInMillis = operation.timeInMillis
                } else if (operation is TriggerSpecificPeerToPeerPrompt) {
                    timeInMillis = operation.timeInMillis
                }

                delta = now - timeInMillis
                Timber.w("Time delta: $delta = $now - $timeInMillis")
                if (delta > 20000L) {
                    // Sets idle and calls back into doNextOperation, so the next queued operation
                    // may start before the return below.
                    signalEndOfOperation()
                }
                return
            }

            else -> Unit
        }

        if (!operationQueue.isEmpty()) {
            val operation = operationQueue.poll() as WifiConnectionManagerOperation
            // The pending state is published before the request is made, so network callbacks that
            // fire immediately already see the operation.
            _managerEvents.value = HasPendingOperation(operation)
            when (operation) {
                is TriggerPeerToPeerPrompt -> {
                    // The request is only made above Q, so from API 30 on. On lower versions the
                    // operation stays pending without a request until a later doNextOperation call
                    // finds it older than 20 s.
                    if(Build.VERSION_CODES.Q < Build.VERSION.SDK_INT){
                        triggerPeerToPeerScan(operation.knownDevice)
                    }
                }

                is TriggerSpecificPeerToPeerPrompt -> {
                    if(Build.VERSION_CODES.Q < Build.VERSION.SDK_INT){
                        triggerPeerToPeerScan(operation.device)
                    }
                }
            }
        } else {
            // StateFlow ignores a value equal to the current one, so setting idle while already
            // idle does not re-fire the init collector and cannot loop.
            _managerEvents.value = ConnectionManagerIdle
        }
    }

    /**
     * The change to idle may also wake the init collector, which calls doNextOperation again; the
     * synchronization keeps the two calls from overlapping.
     */
    private fun signalEndOfOperation() {
        _managerEvents.value = ConnectionManagerIdle
        doNextOperation()
    }

    /**
     * The same callback object is used by the passive registration, by the legacy connect path and
     * by every requestNetwork call. One callback can hold only one registration at a time, which
     * is why each path unregisters it first.
     */
    val networkCallback = object : ConnectivityManager.NetworkCallback() {

        // Binds process traffic to the new network only while an operation is pending. From Q on
        // it binds without further checks; below Q it binds only when the connected BSSID matches
        // activeScanResult.
        override fun onAvailable(network: Network) {
            Timber.i("onAvailable")

            if (managerEvents.value is HasPendingOperation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Timber.i("Bind " + network + " to process")
                    connectivityManager.bindProcessToNetwork(network)
                } else {
                    Timber.i("successfully connected to network: " + network + ", " + manager.connectionInfo.ssid + ", " + manager.connectionInfo.bssid)
                    activeScanResult?.let {
                        if (it.bssid == manager.connectionInfo.bssid) {
                            connectivityManager.bindProcessToNetwork(network)
                        }
                    }
                }
            }
            // Below Q the device check starts here; from Q on it starts when capabilities with the
            // foreground flag arrive.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                checkDeviceConnected()
            }
        }

        override fun onCapabilitiesChanged(
            network: Network, networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Timber.i("Info: " + networkCapabilities.transportInfo.toString())
            }
            // Checks the foreground capability, not internet access. Each change that reports it
            // restarts checkDeviceConnected, which cancels any check still running.
            val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND)
            if (hasInternet) {
                Timber.i("has capability forground")
                checkDeviceConnected()
            }
        }

        override fun onUnavailable() {
            Timber.i("onUnavailable")
            // Handle the case when the desired network is not available
            // This can happen when the user denies the network request or when the requested network is not found.

            when (val event = managerEvents.value) {
                is HasPendingOperation -> {
                    val operation = event.operation

                    when (operation) {
                        is TriggerPeerToPeerPrompt -> {
                            operation.backChannel(
                                null,
                                CancellationException("User canceled prompt.")
                            )
                        }

                        is TriggerSpecificPeerToPeerPrompt -> {
                            operation.backChannel(
                                null,
                                CancellationException("User canceled prompt.")
                            )
                        }
                    }

                    // checkDeviceConnected captures the pending operation before
                    // signalEndOfOperation clears it. The check reports only while that operation
                    // is still pending, so its backChannel is not called again.
                    checkDeviceConnected()
                    // Releases the operation so the queue can move on after the user declines or
                    // no network matches.
                    signalEndOfOperation()
                }

                else -> Unit
            }
        }

        // Runs the device check for the network that was lost, then goes back to the passive Wi-Fi
        // registration. Unregistering also drops any active requestNetwork request.
        override fun onLost(network: Network) {
            super.onLost(network)
            Timber.i("onLost " + network)
            // Handle the case when the desired network was previously available, but is no longer available
            checkDeviceConnected()
            unregisterCallback()
            registerDefaultNetworkCallback()
        }

    }


    /**
     * Remembers the scan result for the BSSID match in onAvailable. On API 28 and below it adds a
     * configuration, disconnects, enables the new network and reconnects, then watches passively.
     * Above 28 it requests a network pinned to the exact SSID and BSSID.
     */
    fun connect(scanResult: WifiScanResult) {
        activeScanResult = scanResult

        if (28 >= Build.VERSION.SDK_INT) {
            val wifiConfig = WifiConfiguration().apply {
                // WifiConfiguration expects the SSID and the passphrase wrapped in literal double
                // quotes.
                SSID = "\"" + scanResult.ssid + "\""
                preSharedKey = "\"12345678\""
            }
            netId = manager.addNetwork(wifiConfig)
            // Disconnect from the current network
            manager.disconnect()

            // Enable the network
            manager.enableNetwork(netId!!, true)
            manager.reconnect()
            // Internet is removed from the requested capabilities so that a device network with no
            // internet access still matches.
            var request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            unregisterCallback()
            connectivityManager.registerNetworkCallback(request, networkCallback)
        } else {
            unregisterCallback()
            val networkSpecifierWifi: WifiNetworkSpecifier = WifiNetworkSpecifier.Builder()
                .setSsid(scanResult.ssid)
                .setBssid(MacAddress.fromString(scanResult.bssid))
                .setWpa2Passphrase("12345678")
                .build()

            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(networkSpecifierWifi)
                .build()

            connectivityManager.requestNetwork(request, networkCallback)
        }
    }

    /**
     * Queues a prompt for any device of the operation's known type.
     */
    fun triggerPeerToPeerPrompt(operation: TriggerPeerToPeerPrompt) = addOperationToQueue(operation)

    /**
     * The only step taken is releasing any active request and going back to passive observation;
     * WifiManager is not told to disconnect.
     */
    fun disconnect() {
        unregisterCallback()
        registerDefaultNetworkCallback()
    }

    fun resetScanRequest() {
    }

    /**
     * Matches any SSID that begins with the known type's name prefix. The known type's password
     * must not be null, or the !! throws.
     */
    private fun triggerPeerToPeerScan(knownDevice: KnownDevices) {
        unregisterCallback()
        val namePrefix = knownDevice.namePrefix
        val specifier = WifiNetworkSpecifier.Builder()
            .setSsidPattern(PatternMatcher(namePrefix, PatternMatcher.PATTERN_PREFIX))
            .setWpa2Passphrase(knownDevice.password!!)
            .build()

        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier).build()
        connectivityManager.requestNetwork(request, networkCallback)
    }

    private fun triggerPeerToPeerScan(device: ThermalDevice) {
        unregisterCallback()
        // Takes the last two octets of the MAC: "AA:BB:CC:DD:EE:FF" splits into six parts, keeps
        // "EE" and "FF", and joins them to "EEFF", which is added to the type prefix.
        val shortMac = device.macAddress.split(":").reversed().take(2).reversed().joinToString("") { it }
        val namePrefix = device.knownDeviceType!!.namePrefix + shortMac
        val specifier = WifiNetworkSpecifier.Builder()
            .setSsidPattern(PatternMatcher(namePrefix, PatternMatcher.PATTERN_PREFIX))
            .setWpa2Passphrase("12345678")
            .build()

        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifier).build()
        connectivityManager.requestNetwork(request, networkCallback)
    }

    fun unregisterCallback() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun registerDefaultNetworkCallback() {
        var request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    /**
     * StateFlow gives a new collector its current value first, so this collector sees idle at once
     * and calls doNextOperation once at startup.
     */
    init {
        // Start the next queued operation whenever the manager becomes idle
        CoroutineScope(Dispatchers.Main).launch {
            managerEvents.collect { event ->
                if (event is ConnectionManagerIdle) {
                    doNextOperation()
                }
            }
        }
        registerDefaultNetworkCallback()
    }

    /**
     * Holds the one device check in flight; each new check cancels the previous one.
     */
    private var checkDeviceJob: Job? = null

    /**
     * Compares by identity. For a null operation it returns true exactly when nothing is pending,
     * because both sides are null then.
     */
    private fun isPending(operation: WifiConnectionManagerOperation?): Boolean =
        (managerEvents.value as? HasPendingOperation)?.operation === operation

    /**
     * The pending operation is captured before the coroutine starts, so the result goes to the
     * operation that was pending when the check began.
     */
    private fun checkDeviceConnected() {
        checkDeviceJob?.cancel()

        val operation = when (val event = managerEvents.value) {
            is HasPendingOperation -> event.operation as WifiConnectionManagerOperation
            else -> null
        }

        checkDeviceJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                var device = discoverConnectedDevice()
                // When a prompt asked for a specific known type and the discovered type differs,
                // the device is rebuilt with the same name and MAC as the requested model class;
                // any other requested type keeps the discovered device.
                if (operation is TriggerPeerToPeerPrompt && operation.knownDevice != device.deviceType) {
                    if (operation.knownDevice == KnownDevices.BURRIS_THERMAL_H35) {
                        device =
                            BurrisThermalH35(device.name, device.macAddress, false)
                    } else if (operation.knownDevice == KnownDevices.BURRIS_THERMAL_H50) {
                        device = BurrisThermalH50(device.name, device.macAddress, false)
                    }
                }
                // Reports only while the captured operation is still the pending one, so a later
                // operation is not answered and an operation already answered by onUnavailable is
                // not answered again.
                if (isPending(operation)) operation?.backChannel?.invoke(
                    device,
                    null
                )
                Timber.i("Device found adding now")
                deviceManager.addDevice(device)
            } catch (e: Exception) {
                // A cancelled check is rethrown instead of being reported as a failed discovery.
                if (e is CancellationException) throw e
                if (isPending(operation)) operation?.backChannel?.invoke(null, e)
                Timber.i("Device didnt find doing now")
                deviceManager.didntFind()
            } finally {
                // Runs on success and failure alike, so the pending operation is released unless
                // this check was cancelled or another operation is pending by now.
                if (isActive && (isPending(operation) || managerEvents.value !is HasPendingOperation)) {
                    signalEndOfOperation()
                }
            }
        }
    }


    /**
     * Waits 500 ms and then asks for device info, Wi-Fi info and version info, in that order. Only
     * a failed version request is tolerated, leaving both metadata strings empty; any other
     * failure resumes the caller with that exception.
     */
    private suspend fun discoverConnectedDevice(): ThermalDevice {
        return suspendCancellableCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                delay(500L)
                try {
                    Timber.d("Querying device Info:")
                    val deviceInfo = guideThermalService.requestDeviceInfo()
                    Timber.d("Device Info Response: $deviceInfo")

                    Timber.d("Querying wifi Info:")

                    val wifiInfo = guideThermalService.requestWifiInfo()
                    Timber.d("Device Info Response: $deviceInfo")

                    val deviceVersionInfo = try {
                        guideThermalService.requestDeviceVersion()
                    }catch (ex: Exception) {
                        null
                    }
                    Timber.d("Device Version Info: $deviceVersionInfo")
                    Timber.d("Wifi Info Response: $wifiInfo, mac: ${wifiInfo.mac}, ssid: ${wifiInfo.ssid}")
                    // Dashes and underscores become spaces, so an SSID "ABC_12-34" yields the name
                    // "ABC 12 34".
                    val regex = Regex("[-_]")
                    val name = regex.replace(wifiInfo.ssid, " ")
                    val mac = wifiInfo.mac
                    val type = deviceInfo.value

                    val metadata = mapOf(
                        "hardwareVersion" to (deviceVersionInfo?.hardware ?: ""),
                        "softwareVersion" to (deviceVersionInfo?.firmware ?: ""),
                    )

                    val thermalDevice = ThermalDevice.build(name, mac, type, metadata)

                    // Set before the device is returned, so the device handed to deviceManager is
                    // already marked connected.
                    thermalDevice.isConnected = true
                    continuation.resume(thermalDevice)
                } catch (e: Exception) {
                    Timber.e(e)
                    continuation.resumeWithException(e)
                }
            }
        }
    }
}

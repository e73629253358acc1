/*
 * Holds the user's device list and cartridge lists in memory, persists both to a private JSON
 * file, and turns BLE connection events into device objects. Each change replaces a whole list
 * through its setter, and that setter also pushes the new list into a StateFlow for observers. On
 * startup, load reads the file, drops Kestrel and RifleProfile entries and moves cartridge lists
 * out of IFS devices into the top-level list; save writes the current state back. When a
 * connection completes, connectionEventListener finds or creates the matching device and reports
 * it through dedicatedConnectionAttemptCallback, which connectDiscoveredBleDevice installs only
 * while its flow is being collected. Calling save before load writes the empty initial lists over
 * the stored file.
 */
package de.midavia.beretta.device_manager

import android.bluetooth.BluetoothGatt
import android.content.Context
import android.content.SharedPreferences
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.Logger
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.bluetooth.BleOperationEventListener
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.bluetooth.scanner.BleScanResult
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.CartridgeList
import de.midavia.beretta.shared.model.Device
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.KestrelDevice
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.LRFDevice
import de.midavia.beretta.shared.model.OTABootloader
import de.midavia.beretta.shared.model.RifleProfile
import de.midavia.beretta.shared.model.VeracityPHDevice
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH25
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH35
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH50
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import timber.log.Timber
import java.io.FileInputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.reflect.KClass

/**
 * The constructor sets connectableDevices and allowedDevices; within this class only
 * allowedDevices affects behaviour, through the allowOtherDevices setter.
 */
class DeviceManager (
        val connectableDevices: HashSet<KnownDevices>,
        val allowedDevices: HashSet<KnownDevices>,
        val sharedPreferences: SharedPreferences,
        val logger: Logger,
        val appBroadcast: AppBroadcast,
        val json: Json,
        val profileRepository: ProfileRepository
) {
    /**
     * The name is resolved inside the app's private files directory by openFileInput and
     * openFileOutput.
     */
    private val FILE_NAME = "devices.json"
    /**
     * Listeners are held weakly so registering does not keep them alive; cleared references are
     * pruned on each registration.
     */
    private var listeners = mutableSetOf<WeakReference<DeviceManagerEventListener?>>()

    /**
     * Written only by the connectedDevices setter.
     */
    private val _connectedDevicesList: MutableStateFlow<List<Device>> = MutableStateFlow(listOf())

    /**
     * Every assignment emits the new list. Changing a field inside an element, such as
     * isConnected, does not emit, and because StateFlow compares values, assigning an equal list
     * does not emit either.
     */
    var connectedDevices = listOf<Device>()
        set(v) {
            field = v
            _connectedDevicesList.value = v
        }

    /**
     * Written only by the cartridgeLists setter.
     */
    private val _cartridgeListsState: MutableStateFlow<List<CartridgeList>> = MutableStateFlow(listOf())

    var cartridgeLists = listOf<CartridgeList>()
        set(v) {
            field = v
            _cartridgeListsState.value = v
        }

    /**
     * Undo buffer for removeDevice. The device is saved to and restored from the file, but the
     * index is not, so after load undoDelete has no index and only clears the buffer.
     */
    var recentlyDeletedDevice: Device? = null
    var recentlyDeletedDeviceIndex: Int? = null
    var allowOtherDevices = false
        set(v: Boolean) {
            // Turning the flag off removes connected devices whose type is not in allowedDevices.
            // Turning it on does not bring them back, and the pruned list is not saved here.
            if (!v) {
                val z = connectedDevices.toMutableList()

                z.removeIf { !allowedDevices.contains(it.deviceType) }

                connectedDevices = z.toList()
            }

            field = v
        }
    var isInitialized = false

    init {
        // The setter runs here, but connectedDevices is still empty, so pruning does nothing until
        // the flag is set again.
        allowOtherDevices = sharedPreferences.getBoolean("hiddenFeatureEnabled", false)
    }

    /**
     * The target index refers to the list after removal. Example: [A,B,C] with from=0, to=2
     * removes A to give [B,C], then inserts at 2 to give [B,C,A]. An index out of range throws
     * before anything is assigned or saved.
     */
    fun reorderDevice(context: Context, from: Int, to: Int) {
        connectedDevices = connectedDevices.toMutableList().apply {
            this.add(to, this.removeAt(from))
        }

        save(context)
    }

    /**
     * Marks every connected thermal device as disconnected and notifies the user.
     */
    fun didntFind() {
        // Iterates a copy and only flips isConnected on thermal devices that were connected, with
        // one snackbar per device. The list is not reassigned, so the StateFlow does not emit.
        connectedDevices.toList().forEach {
            if (it is ThermalDevice) {
                try {
                    if (it.isConnected) {
                        it.isConnected = false

                        appBroadcast.sendSnackbar(
                                messageResId = R.string.sn_device_disconnected,
                                messageParams = listOf(it.name),
                                actionResId = android.R.string.ok,
                                action = null
                        )
                    }
                } catch(e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    fun registerListener(listener: DeviceManagerEventListener) {
        // Compares the new listener against each live referent using equals; cleared references
        // yield null and never match.
        if (listeners
                .map { it.get() }
                .contains(listener)) {

            // Do not add objects multiple times. Returning already.
            return
        }

        listeners.add(WeakReference(listener))
        // Drops references whose listener has been garbage collected.
        listeners = listeners.filter { it.get() != null }.toMutableSet()

        Timber.i("Added listener $listener, ${listeners.count()} listeners total")
    }

    fun unregisterListener(listener: DeviceManagerEventListener) {
        listeners.removeIf {
            it.get() == listener
        }
    }

    /**
     * Returns true only when the device is new. An existing entry keeps its stored instance and
     * the argument is discarded. Nothing is saved here, so persisting is up to the caller.
     */
    fun addDevice(device: Device): Boolean {
        val deviceTypesToConsider =
                if (allowOtherDevices) connectableDevices.toList()
                else allowedDevices.toList()

        // Devices are matched by macAddress here, whereas device(withAddress) matches by
        // deviceAddress.
        val index = connectedDevices.indexOfFirst { it.macAddress == device.macAddress }
        if (index == -1) {
            connectedDevices = connectedDevices.toMutableList().apply {
                // New devices go to the front of the list.
                add(0, device)
            }.toList()
            return true
        } else {
            // Re-adding a known device makes it the only connected thermal device: every other
            // connected thermal entry is marked disconnected.
            connectedDevices
                    .filterIsInstance<ThermalDevice>()
                    .filter { current ->
                        current.isConnected && current.macAddress != device.macAddress
                    }
                    .forEach { it.isConnected = false }
            // Flags the stored instance, not the argument, as connected.
            connectedDevices[index]
                    .let {
                        if (it is ThermalDevice) {
                            it.isConnected = true
                        }
                    }
        }

        return false
    }

    fun removeDevice(context: Context, device: Device): Boolean {
        val z = connectedDevices.toMutableList()

        // Taken before removal so undoDelete can put the device back in the same position; it is
        // -1 when the device is absent, and undoDelete ignores -1.
        recentlyDeletedDeviceIndex = z.indexOf(device)

        val result = z.remove(device)
        this.connectedDevices = z

        // Any BLE connection to the removed device is torn down before the undo snackbar appears.
        if (device is BLEDevice) {
            device.device()?.also { androidbleDevice ->
                BleOperationManager.teardownConnection(androidbleDevice)
            }
        }

        this.recentlyDeletedDevice = device

        save(context)

        // The undo action restores the device and saves again, because the removal has already
        // been written to the file.
        appBroadcast.sendSnackbar(
                messageResId = R.string.sn_undo_delete,
                messageParams = null,
                actionResId = R.string.sn_undo_delete_action,
                action = {
                    undoDelete()
                    save(context)
                }
        )

        return result
    }

    /**
     * Tears down only the BLE link; the device stays in the list.
     */
    fun disconnect(device: BLEDevice) {
        device.device()?.also { androidbleDevice ->
            BleOperationManager.teardownConnection(androidbleDevice)
        }
    }

    internal fun undoDelete() {
        recentlyDeletedDeviceIndex.let { index ->
            recentlyDeletedDevice.let { recentlyDeletedDevice ->
                if (index != null && index != -1 && recentlyDeletedDevice != null) {
                    val z = connectedDevices.toMutableList()

                    z.add(index, recentlyDeletedDevice)

                    connectedDevices = z
                }
            }
        }

        recentlyDeletedDevice = null
        recentlyDeletedDeviceIndex = null
    }

    /**
     * Exposes the backing flow as read-only.
     */
    fun getConnectedDeviceList(): StateFlow<List<Device>> {
        return _connectedDevicesList
    }

    fun getCartridgeListsState(): StateFlow<List<CartridgeList>> {
        return _cartridgeListsState
    }

    fun device(withAddress: String) : Device? {
        // Returns the first entry whose deviceAddress equals the given string, or null.
        return connectedDevices
            .firstOrNull { it.deviceAddress == withAddress }
    }

    fun load(context: Context) {
        // Any failure, including a missing file on first run or JSON that will not decode, is
        // logged and leaves both lists unchanged. isInitialized becomes true in either case.
        try {
            val inputStream: FileInputStream = context.openFileInput(FILE_NAME)
            val inputStreamReader = InputStreamReader(inputStream)
            val string = inputStreamReader.readText()

            inputStreamReader.close()
            inputStream.close()

            val deviceListFromJson = json.decodeFromString(DeviceList.serializer(), string)

            val deviceList = deviceListFromJson.list.toMutableList().apply {
                // Kestrel entries are dropped on every load, so they vanish from the file at the
                // next save.
                removeIf { it is KestrelDevice }
            }

            // Cartridge lists stored inside IFSDevices are moved to the top-level list.
            val migratedCartridgeLists = mutableListOf<CartridgeList>()
            // Example: two IFS devices holding 2 and 1 lists yield 3 migrated lists, and the
            // top-level lists stored in the file are ignored. Clearing the per-device lists
            // prevents the next save from storing them twice.
            deviceList.forEach {
                if (it is IFSDevice && it.cartridgeLists.size > 0) {
                    migratedCartridgeLists.addAll(it.cartridgeLists)

                    it.cartridgeLists.clear()
                }
            }

            cartridgeLists = if (migratedCartridgeLists.size > 0) migratedCartridgeLists.toList()
            else deviceListFromJson.cartridgeLists

            // RifleProfile entries are removed after migration, so they never reach
            // connectedDevices.
            deviceList
                    .removeIf { it is RifleProfile }

            connectedDevices = deviceList
            recentlyDeletedDevice = deviceListFromJson.recentlyDeletedDevice


            isInitialized = true
        } catch (e: java.lang.Exception) {
            Timber.e(e)

            isInitialized = true
        }
    }

    fun save(context: Context) {
        // Writes the current devices, the undo device and the cartridge lists into one DeviceList
        // object, replacing the file's previous contents.
        val output = DeviceList(connectedDevices, recentlyDeletedDevice, cartridgeLists)

        context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE).use {
            try {
                // An encoding or write error is logged and not rethrown, so callers cannot tell
                // that the save failed.
                val serialized = json.encodeToString(DeviceList.serializer(), output)

                val outputStreamWriter = OutputStreamWriter(it)
                outputStreamWriter.write(serialized)
                outputStreamWriter.close()

                it.close()
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    fun setHiddenFeatureMoreDevices(value: Boolean) {
        // The preference is written asynchronously with apply; the in-memory flag changes
        // immediately afterwards.
        sharedPreferences
                .edit()
                .putBoolean("hiddenFeatureEnabled", value)
                .apply()

        allowOtherDevices = value
    }

    /**
     * A single slot, so a second connection attempt replaces the first attempt's callback.
     */
    internal var dedicatedConnectionAttemptCallback: DedicatedConnectionCallback? = null
    /**
     * Swaps a thermal entry for a new instance of one of the three Burris classes, copying name,
     * MAC address, demo flag, connection state and hardware and software versions. If the device
     * is not in the list or target is any other class, nothing changes and nothing is saved.
     */
    fun <T : ThermalDevice> correctBurrisThermalDeviceType(
            context: Context,
            device: ThermalDevice,
            target: KClass<T>
    ) {
        val indexInList = connectedDevices.indexOf(device)

        if (indexInList == -1) {
            return
        }

        val newDevice = when {
            target.equals(BurrisThermalH50::class) -> BurrisThermalH50(device.name, device.macAddress, device.isDemo).also { newDevice ->
                newDevice.isConnected = device.isConnected
                newDevice.hardwareVersion = device.hardwareVersion
                newDevice.softwareVersion = device.softwareVersion
            }
            target.equals(BurrisThermalH35::class) -> BurrisThermalH35(device.name, device.macAddress, device.isDemo).also { newDevice ->
                newDevice.isConnected = device.isConnected
                newDevice.hardwareVersion = device.hardwareVersion
                newDevice.softwareVersion = device.softwareVersion
            }
            target.equals(BurrisThermalH25::class) -> BurrisThermalH25(device.name, device.macAddress, device.isDemo).also { newDevice ->
                newDevice.isConnected = device.isConnected
                newDevice.hardwareVersion = device.hardwareVersion
                newDevice.softwareVersion = device.softwareVersion
            }
            else -> null
        }

        if (newDevice == null) {
            return
        }

        connectedDevices = connectedDevices.toMutableList().apply {
            this[indexInList] = newDevice
        }

        save(context)
    }

    /**
     * The flow emits at most one BLEDevice and then completes. A failure closes the flow with the
     * exception, which the collector receives. The connection attempt starts only when the flow is
     * collected.
     */
    suspend fun connectDiscoveredBleDevice(context: Context, scanResult: BleScanResult) = callbackFlow<BLEDevice> {
        dedicatedConnectionAttemptCallback = object: DedicatedConnectionCallback {
            override var didConnect: (BLEDevice) -> Unit = {
                Timber.i("Did Connect! $it")
                trySend(it)

                channel.close()
            }

            override var connectFailed: (Exception) -> Unit = {
                Timber.e(it)
                channel.close(it)
            }
        }

        Timber.i("Trying to connect, ${scanResult.bluetoothDeviceHandle}")

        BleOperationManager.connect(scanResult.bluetoothDeviceHandle, context, 0)

        // While the flow is open, the callback is reachable by connectionEventListener; closing or
        // cancelling the flow removes it.
        awaitClose {
            Timber.w("Connection attempt ended.")
            dedicatedConnectionAttemptCallback = null
        }
    }

    /**
     * Created lazily on first access and shared by every use.
     */
    val connectionEventListener by lazy {
        BleOperationEventListener().also { bleOperationEventHandler ->
            bleOperationEventHandler.setOnConnectionSetupComplete { gatt: BluetoothGatt ->
                CoroutineScope(Dispatchers.Main).launch {
                    delay(5L)

                    device(gatt.device.address)
                            .also { device ->
                                Timber.i("Found device: ${gatt.device.name} ${gatt.device.address}")

                                // A device already in the list is reported as connected without
                                // being added again.
                                if (device is BLEDevice) {
                                    device.didConnect(gatt.device)

                                    dedicatedConnectionAttemptCallback?.didConnect?.also {
                                        it(device)
                                    }
                                } else {
                                    try {
                                        // Picks the first KnownDevices entry whose searchFilter
                                        // matches the advertised name. If none matches, first
                                        // throws NoSuchElementException, which is passed to the
                                        // connection callback as a failure.
                                        KnownDevices.values().first { device ->
                                            device.searchFilter?.matches(gatt.device.name) == true
                                        }.let { knownDevices: KnownDevices ->
                                            knownDevices
                                                    .let {
                                                        // Only LRF, IFS and VERACITY_PH devices are created
                                                        // and added to the list, at the front. The list is
                                                        // not saved here.
                                                        when (it) {
                                                            KnownDevices.LRF ->
                                                                LRFDevice(gatt.device.name, gatt.device.address, false)
                                                            KnownDevices.IFS ->
                                                                IFSDevice(gatt.device.name, gatt.device.address, false)
                                                            KnownDevices.VERACITY_PH ->
                                                                VeracityPHDevice(gatt.device.name, gatt.device.address, false)
                                                            else -> null
                                                        }
                                                    }?.also { device ->
                                                        addDevice(device)

                                                        device.didConnect(gatt.device)

                                                        dedicatedConnectionAttemptCallback?.didConnect?.also {
                                                            it(device)
                                                        }
                                                    }?:run {
                                                        // Bootloader devices are reported to the callback
                                                        // but never added to the list. For any other matched
                                                        // type, nothing is created and the callback is not
                                                        // invoked, so a pending flow stays open.
                                                        knownDevices
                                                                .let {
                                                                    when (it) {
                                                                        KnownDevices.OTA_BOOTLOADER_ZF,
                                                                        KnownDevices.OTA_BOOTLOADER_LRF -> {
                                                                            OTABootloader(gatt.device.name).also {
                                                                                it.deviceAddress = gatt.device.address
                                                                            }
                                                                        }
                                                                        else -> null
                                                                    }
                                                                }?.also {
                                                                    val bleDevice =it

                                                                    bleDevice.didConnect(gatt.device)

                                                                    dedicatedConnectionAttemptCallback?.didConnect?.also {
                                                                        it(bleDevice)
                                                                    }
                                                                }
                                                    }
                                        }
                                    } catch (ex: NoSuchElementException) {
                                        Timber.e(ex)

                                        dedicatedConnectionAttemptCallback?.connectFailed?.also {
                                            it(ex)
                                        }
                                    }
                                }
                            }
                }
            }

            // Only devices present in the list are told about the disconnect, so bootloader
            // connections get no didDisconnect call here.
            bleOperationEventHandler.setOnDisconnect { androidbleDevice ->
                device(androidbleDevice.address)
                        .also {
                            if (it is BLEDevice) {
                                it.didDisconnect(androidbleDevice)
                            }
                        }
            }
        }
    }

    /**
     * Returns false when the factory has no demo device for the type; otherwise it returns
     * addDevice's result, which is false if a device with the same MAC address already exists.
     */
    fun addSampleDevice(knownDevices: KnownDevices) : Boolean {
        val device: Device? =
                KnownDevices.Factory.getDemoDevice(knownDevices)

        return if (device == null) {
            false
        }
        else addDevice(device)
    }

    interface DedicatedConnectionCallback {
        var didConnect: (BLEDevice) -> Unit
        var connectFailed: (Exception) -> Unit
    }

    /**
     * Lists are keyed by name. Example: adding "A" when "A" already exists returns false and
     * changes nothing, unless overrideExisting is true, in which case the entry is replaced in
     * place and the result is true. A new name is appended at the end.
     */
    fun addCartridgeList(newCartridgeList: CartridgeList, overrideExisting: Boolean = false): Boolean {
        var result = false
        val z = cartridgeLists.toMutableList()
        val index = z.indexOfFirst { it.name == newCartridgeList.name }
        if (index != -1) {
            if (overrideExisting) {
                z[index] = newCartridgeList

                cartridgeLists = z.toList()

                result = true
            }
        } else {
            result = z.add(newCartridgeList)

            if (result) {
                cartridgeLists = z.toList()
            }
        }
        return result
    }

    /**
     * Matches by name only and returns true even when no list had that name.
     */
    fun removeCartridgeList(cartridgeListToRemove: CartridgeList): Boolean {
        val z = cartridgeLists.toMutableList()
        val index = z.indexOfFirst { it.name == cartridgeListToRemove.name }
        if (index != -1) {
            z.removeAt(index)
            cartridgeLists = z.toList()
        }
        return true
    }

    /**
     * Same as the overload above but takes the name directly; it also always returns true.
     */
    fun removeCartridgeList(name: String): Boolean {
        val z = cartridgeLists.toMutableList()
        val index = z.indexOfFirst { it.name == name }
        if (index != -1) {
            z.removeAt(index)
            cartridgeLists = z.toList()
        }
        return true
    }

    /**
     * Swaps two entries rather than moving one. Example: [A,B,C,D] with A moved to position 2
     * gives [C,B,A,D]. An unknown name gives index -1, and an out-of-range position also throws;
     * both are caught and return false with the lists unchanged.
     */
    fun moveCartridgeListItem(name: String, newPosition: Int): Boolean {
        val z = cartridgeLists.toMutableList()

        val index = z.indexOfFirst { it.name == name }

        return try {
            Collections.swap(z, index, newPosition)

            cartridgeLists = z

            true
        } catch (e: java.lang.Exception) {
            false
        }
    }
}

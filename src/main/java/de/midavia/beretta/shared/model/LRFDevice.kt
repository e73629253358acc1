package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.text.isDigitsOnly
import de.midavia.beretta.shared.bluetooth.BleOperationEventListener
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.model.BLEDevice.ReceiveNotificationEvent
import de.midavia.beretta.shared.bluetooth.CypressSOC
import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import timber.log.Timber

@Serializable
data class LRFDevice(
    override var name: String,
    override var deviceAddress: String,
    override var isDemo: Boolean,
    var enableMaintainOnConnect: Boolean = false,
    var brightness: Int? = null,
    var measurementUnit: MeasurementUnit = MeasurementUnit.METER,
) : Device(), Parcelable, BLEDevice, CypressSOC {

    /*
     * ---------------------------------------------------------------------------------------------
     * Device type related properties
     * ---------------------------------------------------------------------------------------------
     */

    override val deviceType: KnownDevices = KnownDevices.LRF
    var deviceModel: String? = null
    var hardwareRevision: String? = null
    /**
     * Holds (major, minor). While it is null, checkUpdateNeeded reads the revision from the
     * device.
     */
    var firmwareRevision: Pair<Int, Int>? = null


    /*
     * ---------------------------------------------------------------------------------------------
     * BLE properties
     * ---------------------------------------------------------------------------------------------
     */

    override var macAddress = deviceAddress
    override var bootloaderMacAddress : String? = null
    override val deviceInfo = DeviceInfo()

    /*
     * ---------------------------------------------------------------------------------------------
     * UI manipulation related properties
     * ---------------------------------------------------------------------------------------------
     */

    @Transient
    override var listeners: MutableSet<WeakReference<BLEDeviceEventListener>> = mutableSetOf()

    @Transient
    private val connectionEventListener: BleOperationEventListener by lazy {
        BleOperationEventListener().also {
            it.onDisconnect = { _ ->
                listeners.forEach { reference -> reference.get()?.onUpdate?.invoke(this) }
            }
            it.onCharacteristicChanged = { _, _ ->
                listeners.forEach { reference -> reference.get()?.onUpdate?.invoke(this) }
            }
            it.onNotificationsEnabled = { _, _ -> }
            it.onNotificationsDisabled = { _, _ -> }
            it.onCharacteristicRead = { _, _ ->
                listeners.forEach { reference -> reference.get()?.onUpdate?.invoke(this) }
            }
            it.onCharacteristicWrite = { _, _, _ -> }
        }
    }

    /*
     * ---------------------------------------------------------------------------------------------
     * BLE abstraction methods
     * ---------------------------------------------------------------------------------------------
     */

    override fun device(): BluetoothDevice? {
        // This is null when the manager knows no device for this address. connect and every
        // request and enable function then do nothing.
        return BleOperationManager.deviceWithAddress(deviceAddress)
    }

    /**
     * The connect method is used to connect to the BLEDevice. It calls the connect method of the
     * BleOperationManager with the device object and the context object
     * @param context The context to connect to the device
     */
    override fun connect(context: Context) {
        device()?.let {
            BleOperationManager.connect(it, context)
        }
    }

    /**
     * The didConnect method is called when the device is connected. It registers the connectionEventListener
     * with the BleOperationManager and calls the OnDidConnect method of all the listeners. It also
     * requests the firmware revision
     * @param device The bluetooth device to connect to
     */
    override fun didConnect(device: BluetoothDevice) {
        Timber.i("didConnect")
        // The listener is registered before the firmware read is requested, so the read result can
        // reach onCharacteristicRead and trigger onUpdate.
        BleOperationManager.registerListener(connectionEventListener)
        requestDeviceInfoFirmwareRevision()
        listeners.forEach { it.get()?.let { bleDeviceEventListener -> bleDeviceEventListener.onDidConnect?.invoke(this) } }
    }

    /**
     * This method is called when the device is disconnected.
     * @param device BluetoothDevice
     */
    override fun didDisconnect(device: BluetoothDevice) {
        Timber.i("didDisconnect")
        // This runs on the main thread after didDisconnect has already returned. Listeners get
        // onUpdate only after the connection listener has been unregistered.
        CoroutineScope(Dispatchers.Main).launch {
            // short delay before the connection listener is unregistered
            delay(50L)
            BleOperationManager.unregisterListener(connectionEventListener)
            listeners.forEach { it.get()?.let { bleDeviceEventListener -> bleDeviceEventListener.onUpdate?.invoke(this@LRFDevice) } }
        }
    }

    /**
     * This function checks if the current firmware version of the LRF device is needed to be updated
     * by comparing the current version with the newest version provided
     * @param newestVersion The newest version of the firmware (major, minor)
     * @return a Boolean value indicating if the firmware update is needed
     */
    suspend fun checkUpdateNeeded(newestVersion: Pair<Int, Int>): Boolean {
        return suspendCoroutine { continuation ->
            val currentVersion = firmwareRevision
            if (currentVersion != null) {
                // Major decides first and minor only breaks a tie. Current (1, 4) against newest
                // (2, 0) or (1, 5) gives true. Against (1, 4) or (0, 9) it gives false.
                continuation.resume(newestVersion.first > currentVersion.first ||
                    (newestVersion.first == currentVersion.first && newestVersion.second > currentVersion.second))
            } else {
                // With no cached revision, it is read from the device on an IO coroutine. The
                // value read here is not stored in firmwareRevision, so every call made while it
                // is null reads again.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        readDeviceInfoFirmwareRevision().collect { revision ->
                            continuation.resume(newestVersion.first > revision.first ||
                                (newestVersion.first == revision.first && newestVersion.second > revision.second))
                        }
                    } catch (e : Exception) {
                        continuation.resumeWithException(e)
                    }
                }
            }
        }
    }

    /**
     * Writes the serial number as ASCII bytes to the device.
     * @return A Flow emitting the written serial number once the write has completed.
     */
    suspend fun setSerialNumber(serialNumber: String): Flow<String> {
        // Characters outside ASCII are encoded as '?'. The flow emits the argument, not a value
        // read back from the device.
        return writeCharacteristic(BLEWriteCharacteristicValue(uuid = writeSerialUUID, payload = serialNumber.toByteArray(Charsets.US_ASCII))).map {
            serialNumber
        }
    }

    suspend fun readSerialNumber(): Flow<String> {
        return readCharacteristicValue(BLEDeviceInfo.serialNumberCharacteristic)
    }

    /**
     * Reads the serial number from the device and checks whether it has to be rewritten.
     * Read errors are passed on to the caller.
     */
    suspend fun checkSerialUpdateNeeded(): Boolean {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    readSerialNumber().collect { deviceSerialNumber ->
                        val needsStringUpdate =
                            deviceSerialNumber.compareTo("1.0.1") < 0 || deviceSerialNumber.isDigitsOnly()
                        continuation.resume(needsStringUpdate)
                    }
                } catch (e : Exception) {
                    // Read failures resume the continuation with the exception, so the suspending
                    // call throws to the caller.
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    /**
     * This function writes the maintain flag to the device
     * @param value The value to be sent to the device. It is a boolean value.
     * @return a Flow object.
     */
    suspend fun requestMaintain(value: Boolean): Flow<Unit> {
        // The maintain flag travels as one byte: 1 for true, 0 for false.
        val maintainValue = if (value) 1.toByte() else 0.toByte()
        return writeCharacteristic(BLEWriteCharacteristicValue(uuid = maintainUUID, payload = byteArrayOf(maintainValue)))
    }

    /**
     * This function is used to receive notifications from a BLE device for the rangeToTargetMeter
     * characteristic
     * @return A Flow of ReceiveNotificationEvent<Int>
     */
    suspend fun receiveNotificationsRange(): Flow<ReceiveNotificationEvent<Int>> {
        return receiveNotificationsFromCharacteristic(EnableNotificationsFromCharacteristic(rangeToTargetMeterUUID) {
            // ByteBuffer reads the first two bytes as a big-endian signed short: 0x01 0x2C gives
            // 300 and 0xFF 0xFF gives -1. Fewer than two bytes throws BufferUnderflowException,
            // and bytes after the second are ignored.
            ByteBuffer.wrap(it).short.toInt()
        })
    }

    /**
     * Receive notifications for the bearing human readable hex characteristic
     * @return A Flow<ReceiveNotificationEvent<String>>
     */
    suspend fun receiveNotificationsBearingHumanReadableHex(): Flow<ReceiveNotificationEvent<String>> {
        return receiveNotificationsFromCharacteristic(EnableNotificationsFromCharacteristic(magneticBearingHumanReadableUUID) {
            // Each byte becomes two uppercase hex digits, so 0x0A 0xFF gives "0AFF". An empty
            // value gives "".
            it.joinToString("") { byte -> "%02X".format(byte) }
        })
    }

    /**
     * This function receives notifications for the bearing degree characteristic.
     * @return the flow that emits the events.
     */
    suspend fun receiveNotificationsBearingDegree(): Flow<ReceiveNotificationEvent<Int>> {
        return receiveNotificationsFromCharacteristic(EnableNotificationsFromCharacteristic(magneticBearingHumanReadableUUID) {
            // The payload is parsed as trimmed UTF-8 text. Anything that is not an integer,
            // including an empty value, becomes 0.
            String(it, Charsets.UTF_8).trim().toIntOrNull() ?: 0
        })
    }

    /**
     * This function receives notifications from the brightness characteristic.
     * @return A Flow of ReceiveNotificationEvent<Int>
     */
    suspend fun receiveNotificationsBrightness(): Flow<ReceiveNotificationEvent<Int>> {
        return receiveNotificationsFromCharacteristic(EnableNotificationsFromCharacteristic(brightnessUUID) {
            // Uses the same big-endian signed 16-bit decoding as the range value, so 0x00 0x50
            // gives 80.
            ByteBuffer.wrap(it).short.toInt()
        })
    }

    /**
     * Receive notifications for the measurement units value from the LRF device
     * @return A stream of ReceiveNotificationEvent
     */
    suspend fun receiveNotificationsUnits(): Flow<ReceiveNotificationEvent<MeasurementUnit>> {
        return receiveNotificationsFromCharacteristic(EnableNotificationsFromCharacteristic(unitsTextUUID) {
            MeasurementUnit.fromString(String(it, Charsets.UTF_8))
        })
    }

    /**
     Set the brightness level of the device
     @param brightness The desired brightness level, sent as a 16 bit value
     @return A Flow of Unit
     */
    suspend fun setBrightness(brightness: Int): Flow<Unit> {
        // toShort keeps only the low 16 bits, sent big-endian. 300 becomes 0x01 0x2C, and 70000
        // wraps to 4464.
        val byteData = ByteBuffer.allocate(2).putShort(brightness.toShort()).array()
        return writeCharacteristic(BLEWriteCharacteristicValue(uuid = brightnessUUID, payload = byteData))
    }

    /**
     * This function sets the measurement display unit of the device.
     * @param unit The measurement unit to set the display to.
     * @return A Flow of Unit.
     */
    suspend fun setMeasurementDisplayUnit(unit: MeasurementUnit): Flow<Unit> {
        return writeCharacteristic(BLEWriteCharacteristicValue(uuid = unitsTextUUID, payload = unit.value.toByteArray(Charsets.UTF_8)))
    }

    /**
     * This function is used to trigger a measurement of the range to a target by writing
     * a zero byte to the measure characteristic.
     * @return A Flow of Unit.
     */
    suspend fun triggerMeasureRangeToTarget(): Flow<Unit> {
        return writeCharacteristic(BLEWriteCharacteristicValue(uuid = measureUUID, payload = byteArrayOf(0)))
    }

    /**
     * This function reads the measurement unit from the device.
     * @return A Flow that emits the measurement unit.
     */
    suspend fun readMeasurementUnit(): Flow<MeasurementUnit> {
        return readCharacteristicValue(BLEReadCharacteristicValue(uuid = unitsTextUUID, converter = {
            MeasurementUnit.fromString(String(it, Charsets.UTF_8))
        }))
    }

    /**
     * Reads the brightness level of the device
     * @return A Flow of Int, which represents the current brightness level.
     */
    suspend fun readBrightness(): Flow<Int> {
        return readCharacteristicValue(BLEReadCharacteristicValue(uuid = brightnessUUID, converter = {
            ByteBuffer.wrap(it).short.toInt()
        }))
    }

    /**
     * Reads the firmware revision of the device as (major, minor).
     */
    suspend fun readDeviceInfoFirmwareRevision(): Flow<Pair<Int, Int>> {
        return readCharacteristicValue(BLEReadCharacteristicValue(uuid = BLEDeviceInfo.firmwareRevisionCharacteristic.uuid, converter = { value ->
            val parts = String(value, Charsets.UTF_8).trim().split(".")
            Pair(parts.getOrNull(0)?.toIntOrNull() ?: 0, parts.getOrNull(1)?.toIntOrNull() ?: 0)
        }))
    }

    /**
     * This functions requests hardware revision of BLE device
     */
    fun requestDeviceInfoHardwareRevision() {
        device()?.let { device ->
            device.getService(BLEDeviceInfo.deviceInformationServiceUUID)
                ?.getCharacteristic(BLEDeviceInfo.hardwareRevisionCharacteristic.uuid)
                ?.let { BleOperationManager.readCharacteristic(device, it) }
        }
    }

    /**
     * This functions requests firmware revision of BLE device
     */
    fun requestDeviceInfoFirmwareRevision() {
        device()?.let { device ->
            device.getService(BLEDeviceInfo.deviceInformationServiceUUID)
                ?.getCharacteristic(BLEDeviceInfo.firmwareRevisionCharacteristic.uuid)
                ?.let { BleOperationManager.readCharacteristic(device, it) }
        }
    }

    /**
     * This functions requests model of BLE device
     */
    fun requestDeviceInfoModel() {
        device()?.let { device ->
            device.getService(BLEDeviceInfo.deviceInformationServiceUUID)
                ?.getCharacteristic(BLEDeviceInfo.modelNumberCharacteristic.uuid)
                ?.let { BleOperationManager.readCharacteristic(device, it) }
        }
    }

    /**
     * Enables notifications for the rangeToTargetMeterUUID characteristic
     */
    fun enableNotificationRangeToTarget() {
        device()?.let { device ->
            device.getService(serviceUUID)
                ?.getCharacteristic(rangeToTargetMeterUUID)
                ?.let { BleOperationManager.enableNotifications(device, it) }
        }
    }

    /**
     * This functions requests range to target of BLE device
     */
    fun requestRangeToTarget() {
        device()?.let { device ->
            device.getService(serviceUUID)
                ?.getCharacteristic(rangeToTargetMeterUUID)
                ?.let { BleOperationManager.readCharacteristic(device, it) }
        }
    }

    /**
     * This function requests the magnetic bearing from the device
     */
    fun requestMagneticBearing() {
        device()?.let { device ->
            device.getService(serviceUUID)
                ?.getCharacteristic(magneticBearingUUID)
                ?.let { BleOperationManager.readCharacteristic(device, it) }
        }
    }

    /**
     * This function will enable notifications of magnetic bearing
     */
    fun enableNotificationMagneticBearing() {
        device()?.let { device ->
            device.getService(serviceUUID)
                ?.getCharacteristic(magneticBearingUUID)
                ?.let { BleOperationManager.enableNotifications(device, it) }
        }
    }

    /**
     * This function will enable Brightness notifications of LRF
     */
    fun enableNotificationBrightness() {
        device()?.let { device ->
            device.getService(serviceUUID)
                ?.getCharacteristic(brightnessUUID)
                ?.let { BleOperationManager.enableNotifications(device, it) }
        }
    }

    /**
     * This function will enable Measurement Unit notifications of LRF
     */
    fun enableNotificationMeasurementUnit() {
        device()?.let { device ->
            device.getService(serviceUUID)
                ?.getCharacteristic(unitsTextUUID)
                ?.let { BleOperationManager.enableNotifications(device, it) }
        }
    }

    /**
     * Enables the update of the LRF device
     * @param writeCallback Function to call when the write is completed.
     */
    override fun enableBLEUpdate(writeCallback: () -> Unit) {
        val byteArray = byteArrayOf(0x11)
        // When the device, service or characteristic is missing, nothing is written and
        // writeCallback is never called.
        device()?.let { device ->
            device.getService(serviceUUID)
                ?.getCharacteristic(updateFirmwareUUID)
                ?.let { BleOperationManager.writeCharacteristic(device, it, byteArray, false, writeCallback) }
        }
    }

    private fun receiveCharacteristic(characteristicUUID: UUID): BluetoothGattCharacteristic? {
        var gattCharacteristic: BluetoothGattCharacteristic? = null
        // Returns null when there is no device, no discovered services, or no service with
        // serviceUUID.
        device()?.let { device ->
            BleOperationManager.servicesOnDevice(device)?.let { services ->
                // Loops through available GATT Services.
                services.firstOrNull { it.uuid == serviceUUID }
                    ?.let { service ->
                        gattCharacteristic = service.getCharacteristic(characteristicUUID)
                    }
            }
        }
        return gattCharacteristic
    }

    suspend fun writeToSoCUpdateCharacteristic(): Flow<Unit> {
        val byteArray = byteArrayOf(0x11)
        // Writes the same single byte as enableBLEUpdate, but through the flow-based write.
        return writeCharacteristic(BLEWriteCharacteristicValue(uuid = updateFirmwareUUID, payload = byteArray))
    }

    /*
     * ---------------------------------------------------------------------------------------------
     * Firmware related OTA functions
     * ---------------------------------------------------------------------------------------------
     */

    override val connected: Boolean
        get() = device() != null

    override fun checkFirmwareVersion() : Boolean {
        return false
    }

    fun getSocBundledFirmwareFilename(firmwareDirectory: File): String {
        return "BLE_OTA_LRF_Module.cyacd"
    }

    /*
     * ---------------------------------------------------------------------------------------------
     * Defaults
     * ---------------------------------------------------------------------------------------------
     */

    enum class MeasurementUnit(val value: String) : Parcelable {
        METER("M"),
        YARD("Y");
        companion object Factory {
            @JvmField
            val CREATOR: Parcelable.Creator<MeasurementUnit> = object : Parcelable.Creator<MeasurementUnit> {
                override fun createFromParcel(parcel: Parcel): MeasurementUnit {
                    // The parcel holds the enum name ("YARD"), not its value ("Y"). An unknown
                    // name makes valueOf throw IllegalArgumentException, and a null string throws
                    // NullPointerException.
                    return MeasurementUnit.valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<MeasurementUnit?> {
                    return arrayOfNulls(size)
                }
            }

            fun fromString(str: String): MeasurementUnit {
                // Matching is exact and case-sensitive with no trimming. Any other text, including
                // "", falls back to METER.
                return values().firstOrNull { it.value == str } ?: METER
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }
    }



    /*
     * ---------------------------------------------------------------------------------------------
     * Parcelable implementation
     * ---------------------------------------------------------------------------------------------
     */

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(deviceAddress)
        parcel.writeInt(if (isDemo) 1 else 0)
        parcel.writeInt(if (enableMaintainOnConnect) 1 else 0)
        // Null is written as a single 0. Otherwise the inner let writes the flag 1 before the
        // outer writeInt writes the value, so brightness 80 becomes 1, 80. createFromParcel reads
        // the same flag-then-value layout.
        parcel.writeInt(if (brightness == null) 0 else brightness?.let { parcel.writeInt(1); it } ?: 0)
        parcel.let {
            measurementUnit.writeToParcel(it, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Identity is the MAC address alone, so devices differing only in name, brightness or unit
        // are equal. macAddress starts as deviceAddress but is a separate var.
        return other != null && other::class == this::class && macAddress == (other as LRFDevice).macAddress
    }

    override fun hashCode(): Int = macAddress.hashCode()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LRFDevice> = object : Parcelable.Creator<LRFDevice> {
            override fun createFromParcel(parcel: Parcel): LRFDevice {
                // Reads must follow the exact order of writeToParcel: name, address, demo flag,
                // maintain flag, brightness flag with its optional value, then the unit.
                return LRFDevice(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    MeasurementUnit.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<LRFDevice?> {
                return arrayOfNulls(size)
            }
        }

        val bootloaderName = "OTA Bootloader"

        val serviceUUID = UUID.fromString("be57d883-7759-4d4a-9ee9-e1817357ce66")

        val rangeToTargetMeterUUID = UUID.fromString("ec78ce99-4ba4-4e86-88c3-43f6df00f8da")
        val magneticBearingUUID = UUID.fromString("ec78ce99-4ba4-4e86-88c3-43f6df00f8db")

        val rangeToTargetHumanReadableUUID = UUID.fromString("ec78ce99-4ba4-4e86-88c3-43f6df00f8dc")
        val magneticBearingHumanReadableUUID = UUID.fromString("ec78ce99-4ba4-4e86-88c3-43f6df00f8dd")
        val updateFirmwareUUID = UUID.fromString("5CAF73FF-00BD-41A2-9837-A08CFD375B56")

        val measureUUID = UUID.fromString("ec78ce99-4ba4-4e86-88c3-43f6df00f8e0")
        val maintainUUID = UUID.fromString("ec78ce99-4ba4-4e86-88c3-43f6df00f8e1")
        val brightnessUUID = UUID.fromString("ec78ce99-4ba4-4e86-88c3-43f6df00f8e2")
        val unitsTextUUID = UUID.fromString("ec78ce99-4ba4-4e86-88c3-43f6df00f8e3")

        val writeSerialUUID = UUID.fromString("ec78ce99-4ba4-4e86-88c3-43f6df00f8e5")
    }
}

/*
 * Wraps a Bluetooth LE peripheral around the shared BleOperationManager and turns single GATT
 * operations into Kotlin flows. Each flow function finds the device, takes the first discovered
 * service that lists the characteristic UUID, checks the characteristic's property and registers
 * an operation listener before enqueuing the operation. The listener uses isCallbackForOperation
 * to filter the manager's callbacks by device and characteristic, converts the raw bytes and then
 * sends, closes or cancels the flow. awaitClose unregisters the listener, and it cancels the
 * recorded operation only when setup threw. Device event listeners are kept as weak references in
 * a mutable set that registration rebuilds.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.os.Parcelable
import de.midavia.beretta.shared.bluetooth.BleOperationEventListener
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.bluetooth.BleOperationType
import de.midavia.beretta.shared.bluetooth.CharacteristicRead
import de.midavia.beretta.shared.bluetooth.CharacteristicWrite
import de.midavia.beretta.shared.bluetooth.EnableNotifications
import de.midavia.beretta.shared.bluetooth.isNotifiable
import de.midavia.beretta.shared.bluetooth.isReadable
import de.midavia.beretta.shared.bluetooth.isWritable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Implementations must also be Parcelable, and they supply the device handle, address, info,
 * connection state and the listener set that the default methods below use.
 */
interface BLEDevice: Parcelable {

    /**
     * Events of a notification flow: NotificationEnabled is sent when the enable callback matches,
     * and one DataReceived is sent for each matching characteristic change.
     */
    sealed class ReceiveNotificationEvent<T> {
        class NotificationEnabled<T>: ReceiveNotificationEvent<T>()

        data class DataReceived<T>(val data: T): ReceiveNotificationEvent<T>()
    }

    fun device(): BluetoothDevice?
    var deviceAddress: String
    val deviceInfo: DeviceInfo
    val connected: Boolean

    /**
     * Holds weak references, so a registered listener is not kept alive by this set;
     * registerListener replaces the whole set through the setter.
     */
    var listeners: MutableSet<WeakReference<BLEDeviceEventListener>>

    fun didConnect(device: BluetoothDevice)
    fun connect(context: Context)

    fun didDisconnect(device: BluetoothDevice)

    @Throws(NoBleDevice::class)
    fun isCallbackForOperation(bluetoothDevice: BluetoothDevice, bluetoothGattCharacteristic: BluetoothGattCharacteristic, bluetoothGattCharacteristicToCompare: BluetoothGattCharacteristic): Boolean {
        // Returns false instead of matching when device() has no handle, so all callbacks are
        // ignored until a device is present.
        val device = device() ?: return false
        // Both the device and the characteristic must be equal (by equals) to the ones the
        // operation was started with; callbacks for other characteristics on the same device fail
        // here.
        val isCallbackForOperation = bluetoothDevice == device && bluetoothGattCharacteristicToCompare == bluetoothGattCharacteristic
        // Logged at warning level on every callback, whether or not it matches.
        Timber.w("Listener report result is for device and operation: $isCallbackForOperation")
        return isCallbackForOperation
    }

    /**
     * Null when the manager has no services recorded for the device; otherwise this is the first
     * service whose own UUID matches.
     */
    fun getService(device: BluetoothDevice, uuid: UUID): BluetoothGattService? = BleOperationManager.servicesOnDevice(device)?.firstOrNull { it.uuid == uuid }

    fun registerListener(listener: BLEDeviceEventListener) {
        // Compares referents, so a listener that is already registered is not added twice; cleared
        // references map to null and never match.
        if (listeners.map { it.get() }.contains(listener)) return
        listeners.add(WeakReference(listener))
        // Drops references whose listeners were collected, after the add, and assigns a fresh set
        // to the property.
        listeners = listeners.filter { it.get() != null }.toMutableSet()
    }

    fun unregisterListener(listener: BLEDeviceEventListener) {
        // Removes only by referent equality; cleared references stay until the next
        // registerListener prunes them.
        listeners.removeIf { it.get() == listener }
    }

    fun checkFirmwareVersion(): Boolean

    /**
     * Reads from a characteristic and returns the value as [T] using [BLEReadCharacteristicValue.converter]
     *
     * @param [readCharacteristicValue] is the Characteristic to read from
     */
    suspend fun <T> readCharacteristicValue(
        readCharacteristicValue: BLEReadCharacteristicValue<T>
    ): Flow<T> = callbackFlow {
        // Declared outside try so the awaitClose block can see how far setup got.
        var cancellationException: Exception? = null
        var listener: BleOperationEventListener? = null
        var operationType: BleOperationType? = null

        try {
            val device = device() ?: throw NoBleDevice
            // Searches by characteristic UUID, not service UUID: if two services expose the same
            // characteristic UUID, the earlier one in the manager's list is used.
            val service = (BleOperationManager.servicesOnDevice(device) ?: throw ServicesNotFound)
                .firstOrNull {
                    it.characteristics.any { char ->
                        char.uuid == readCharacteristicValue.uuid
                    }
                } ?: throw ServiceNotFound
            val serviceCharacteristic = service.getCharacteristic(readCharacteristicValue.uuid)
                ?: throw CharacteristicNotFound

            // A failed property check throws into the catch below, so the flow is cancelled before
            // anything is enqueued.
            if (serviceCharacteristic.isReadable().not()) throw OperationNotSupported

            listener = BleOperationEventListener().apply {
                // Converts the value, sends it once and closes, so the flow emits at most one
                // value and then completes normally.
                setOnCharacteristicRead { bluetoothDevice, bluetoothGattCharacteristic ->
                    if (isCallbackForOperation(
                            bluetoothDevice,
                            bluetoothGattCharacteristic,
                            serviceCharacteristic)
                    ) {
                        val value: T = readCharacteristicValue.converter(bluetoothGattCharacteristic.value)

                        // trySend does not suspend inside the callback, and its result is not
                        // checked.
                        trySend(value)
                        close()
                    }
                }

                // The listener sees every cancelled operation, so only a CharacteristicRead for
                // this UUID cancels this flow, with the manager's exception as cause.
                setOnCanceled { operation, exception ->
                    if (operation is CharacteristicRead &&
                        operation.characteristicUuid == serviceCharacteristic.uuid
                    ) {
                        cancel(
                            cause = CancellationException(
                                message = "Cancelation",
                                cause = exception
                            )
                        )
                    }
                }
            }

            // The listener is registered before the read is enqueued, so it is in place before the
            // operation can complete.
            BleOperationManager.registerListener(listener)
            // A null result means the read was not enqueued, and this is turned into
            // AddOperationFailed.
            operationType = BleOperationManager.readCharacteristic(
                device = device,
                characteristic = serviceCharacteristic
            ) ?: throw AddOperationFailed
        } catch (exception: Exception) {
            // Any setup failure is logged, and then the flow is cancelled with a
            // CancellationException that wraps it, so collectors see a cancellation rather than
            // the original type.
            Timber.e(exception)
            cancellationException = exception

            cancel(
                cause = CancellationException(
                    message = "Cancelation",
                    cause = exception
                )
            )
        }

        // Keeps the producer open until close or cancel. It runs on completion, on cancellation by
        // the collector and after setup failures.
        awaitClose {
            listener?.let { BleOperationManager.unregisterListener(it) }
            // Cancels the enqueued operation only when an exception was caught during setup.
            if (cancellationException != null) operationType?.let { BleOperationManager.cancelEnqueuedOperation(it) }
        }
    }

    /**
     * Enables notifications for [EnableNotificationsFromCharacteristic.uuid] and returns a cold flow corresponding to that.
     */
    suspend fun <T> receiveNotificationsFromCharacteristic(
        enableNotificationsFromCharacteristic: EnableNotificationsFromCharacteristic<T>
    ): Flow<ReceiveNotificationEvent<T>> = callbackFlow {
        // Unlike the read, this flow stays open across many values until notifications are
        // disabled or the flow is cancelled.
        var cancellationException: Exception? = null
        var listener: BleOperationEventListener? = null
        var operationType: BleOperationType? = null

        try {
            val device = device() ?: throw NoBleDevice
            val service = (BleOperationManager.servicesOnDevice(device) ?: throw ServicesNotFound)
                .firstOrNull {
                    it.characteristics.any { char ->
                        char.uuid == enableNotificationsFromCharacteristic.uuid
                    }
                } ?: throw ServiceNotFound
            val serviceCharacteristic = service.getCharacteristic(enableNotificationsFromCharacteristic.uuid)
                ?: throw CharacteristicNotFound

            // Requires the notify property; an indicate-only characteristic depends on what
            // isNotifiable checks.
            if (serviceCharacteristic.isNotifiable().not()) throw OperationNotSupported

            listener = BleOperationEventListener().apply {
                setOnNotificationsEnabled { bluetoothDevice, bluetoothGattCharacteristic ->
                    if (isCallbackForOperation(bluetoothDevice, bluetoothGattCharacteristic, serviceCharacteristic)) {
                        Timber.i("Enabled notification for ${serviceCharacteristic.uuid}")
                        // After this is sent, operationType is cleared so that cleanup never
                        // cancels an enable that has already succeeded.
                        trySend(ReceiveNotificationEvent.NotificationEnabled())
                        operationType = null
                    }
                }

                setOnCharacteristicChanged { bluetoothDevice, bluetoothGattCharacteristic ->
                    if (isCallbackForOperation(bluetoothDevice, bluetoothGattCharacteristic, serviceCharacteristic)) {
                        Timber.i("Received characteristic changed for notify ${serviceCharacteristic.uuid}")
                        // Each matching change is converted and sent as DataReceived, and the flow
                        // stays open afterwards.
                        val value: T = enableNotificationsFromCharacteristic.converter(bluetoothGattCharacteristic.value)

                        trySend(ReceiveNotificationEvent.DataReceived(value))
                    }
                }

                setOnNotificationsDisabled { bluetoothDevice, bluetoothGattCharacteristic ->
                    if (isCallbackForOperation(bluetoothDevice, bluetoothGattCharacteristic, serviceCharacteristic)) {
                        Timber.i("Notification disabled for ${serviceCharacteristic.uuid}")
                        // Closing with NotificationsDisabled as the cause makes collection end
                        // with that exception instead of completing normally.
                        close(NotificationsDisabled)
                    }
                }

                setOnCanceled { operation, exception ->
                    if (operation is EnableNotifications &&
                        operation.characteristicUuid == serviceCharacteristic.uuid
                    ) {
                        cancel(
                            cause = CancellationException(
                                message = "Cancelation",
                                cause = exception
                            )
                        )
                    }
                }
            }

            BleOperationManager.registerListener(listener)
            // The returned operation is stored without a null check, unlike the read.
            operationType = BleOperationManager.enableNotifications(device, serviceCharacteristic)
        } catch (exception: Exception) {
            Timber.e(exception)
            cancellationException = exception

            cancel(
                cause = CancellationException(
                    message = "Cancelation",
                    cause = exception
                )
            )
        }

        awaitClose {
            listener?.let { BleOperationManager.unregisterListener(it) }
            if (cancellationException != null) operationType?.let { BleOperationManager.cancelEnqueuedOperation(it) }
        }
    }

    /**
     * Writes the [BLEWriteCharacteristicValue.payload] to [BLEWriteCharacteristicValue.uuid].
     */
    suspend fun writeCharacteristic(
        writeCharacteristicValue: BLEWriteCharacteristicValue
    ): Flow<Unit> = callbackFlow<Unit> {
        var cancellationException: Exception? = null
        var listener: BleOperationEventListener? = null
        var operationType: BleOperationType? = null

        try {
            val device = device() ?: throw NoBleDevice
            val service = (BleOperationManager.servicesOnDevice(device) ?: throw ServicesNotFound)
                .firstOrNull {
                    it.characteristics.any { char ->
                        char.uuid == writeCharacteristicValue.uuid
                    }
                } ?: throw ServiceNotFound
            val serviceCharacteristic = service.getCharacteristic(writeCharacteristicValue.uuid)
                ?: throw CharacteristicNotFound

            if (serviceCharacteristic.isWritable().not()) throw OperationNotSupported

            listener = BleOperationEventListener().apply {
                // The third callback argument is ignored, so a completed write is reported as Unit
                // whatever it carries.
                setOnCharacteristicWrite { bluetoothDevice, bluetoothGattCharacteristic, _ ->
                    if (isCallbackForOperation(bluetoothDevice, bluetoothGattCharacteristic, serviceCharacteristic)) {
                        trySend(Unit)
                        close()
                    }
                }

                setOnCanceled { operation, exception ->
                    if (operation is CharacteristicWrite &&
                        operation.characteristicUuid == serviceCharacteristic.uuid
                    ) {
                        cancel(
                            cause = CancellationException(
                                message = "Cancelation",
                                cause = exception
                            )
                        )
                    }
                }
            }

            BleOperationManager.registerListener(listener)
            // Both the listener callback and this trailing lambda send Unit and close; whichever
            // runs first completes the flow, and the other's trySend fails silently on the closed
            // channel.
            BleOperationManager.writeCharacteristic(
                device = device,
                characteristic = serviceCharacteristic,
                data = writeCharacteristicValue.payload,
                isWriteWithoutResponse = writeCharacteristicValue.forceWithoutResponse,
            ) {
                trySend(Unit)
                close()
            }
        } catch (exception: Exception) {
            Timber.e(exception)
            cancellationException = exception

            cancel(
                cause = CancellationException(
                    message = "Cancelation",
                    cause = exception
                )
            )
        }

        awaitClose {
            listener?.let { BleOperationManager.unregisterListener(it) }
            if (cancellationException != null) operationType?.let { BleOperationManager.cancelEnqueuedOperation(it) }
        }
    }
}

/**
 * Keys are fixed field names, and null fields are kept as null values rather than being left out.
 */
fun DeviceInfo.toMap() = mapOf<String, String?>(
    "manufacturerName" to manufacturerName,
    "modelNumber" to modelNumber,
    "serialNumber" to serialNumber,
    "hardwareRevision" to hardwareRevision,
    "firmwareRevision" to firmwareRevision,
)

/**
 * The service with this UUID on a connected device, or null (see [BLEDevice.getService]).
 */
fun BluetoothDevice.getService(uuid: UUID): BluetoothGattService? =
    BleOperationManager.servicesOnDevice(this)?.firstOrNull { it.uuid == uuid }

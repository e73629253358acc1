/*
 * Runs BLE work one operation at a time. Public calls check their inputs and add an operation to
 * operationQueue. doNextOperation starts one operation and sets pendingOperation. A GATT callback,
 * moved onto the single worker thread with scope.launch, reports a result and calls
 * signalEndOfOperation, which starts the next operation. Results never go straight to listeners:
 * they pass through the listenerOperations channel, which one coroutine drains in order.
 * deviceGattMap records which devices count as connected. A device is added on a connected state
 * change and removed by teardown, Disconnect or the connect timeout.
 */
package de.midavia.beretta.shared.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors

/**
 * The connection did not come up within [BleOperationManager.CONNECT_TIMEOUT_MILLIS].
 */
object ConnectionTimeout : Exception("Connection attempt timed out")

/**
 * The operation's device has no open GATT connection.
 */
object DeviceNotConnected : Exception("Device not connected")

/**
 * The GATT call for an operation was refused or failed.
 */
class OperationFailed(val status: Int) : Exception("BLE operation failed with status $status")

/**
 * Runs BLE operations one at a time over Android's [BluetoothGatt]: each operation is queued and the
 * next one starts only after the GATT callback of the current one arrived. Results and events go
 * to every registered [BleOperationEventListener].
 *
 * Operations, GATT callbacks and listener calls all run on one worker thread, in the order they
 * were enqueued or reported.
 */
@SuppressLint("MissingPermission")
object BleOperationManager {
    /**
     * The standard UUID of the Client Characteristic Configuration descriptor, which is written to
     * turn notifications or indications on and off.
     */
    const val CCC_DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb"
    /**
     * Used by the timeout job in startConnect.
     */
    const val CONNECT_TIMEOUT_MILLIS = 10_000L
    /**
     * A Connect that fails with a non-success status is queued again while its count is below this
     * value. A connect started with the default count therefore makes at most three attempts.
     */
    private const val MAX_RECONNECT_ATTEMPTS = 2
    /**
     * requestMtu clamps requests into 23..517. For example, 600 becomes 517 and 10 becomes 23.
     */
    private const val GATT_MIN_MTU_SIZE = 23
    private const val GATT_MAX_MTU_SIZE = 517

    /**
     * A single daemon thread. Every coroutine launched in scope runs on it, one after another.
     * This keeps pendingOperation, listeners and the connect fields consistent without locks.
     */
    private val dispatcher = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "BleOperationManager").apply { isDaemon = true }
    }.asCoroutineDispatcher()
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others, including the listener
     * loop in init.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * Read and changed only inside the loop in init.
     */
    private val listeners = mutableListOf<BleOperationEventListener>()
    /**
     * Unlimited capacity, so trySend from any thread never fails for lack of room and never
     * suspends.
     */
    private val listenerOperations = Channel<ListenerOperation>(Channel.UNLIMITED)
    /**
     * Holds a copy of the bytes for each onCharacteristicChanged result until every listener has
     * been handed that result.
     */
    private val changedValues = ConcurrentHashMap<BleOperationResult, ByteArray>()

    /**
     * A device is here only between a connected state change and teardown, Disconnect or the
     * connect timeout. isConnected and every operation other than Connect depend on it.
     */
    private val deviceGattMap = ConcurrentHashMap<BluetoothDevice, BluetoothGatt>()
    /**
     * Concurrent because public calls add to it from any thread, while the worker polls from it
     * and removes from it.
     */
    private val operationQueue = ConcurrentLinkedQueue<BleOperationType>()

    /**
     * Set by doNextOperation and cleared only by signalEndOfOperation. While it is non-null, no
     * other operation starts.
     */
    @Volatile
    private var pendingOperation: BleOperationType? = null
    /**
     * The timeout of the connect in progress. At most one runs, because startConnect cancels the
     * previous one.
     */
    private var connectTimeoutJob: Job? = null
    /**
     * Kept so the timeout can close a GATT that never reached the connected state and so never
     * entered deviceGattMap.
     */
    private var connectingGatt: BluetoothGatt? = null
    /**
     * Non-null once a receiver is registered, which makes listenToBondStateChanges register at
     * most once.
     */
    private var bondStateReceiver: BroadcastReceiver? = null

    init {
        // Adding, removing and reporting go through one channel, so a listener added before an
        // operation is enqueued always sees that operation's result.
        scope.launch {
            // The loop suspends while the channel is empty. It runs for the life of the process,
            // because the channel is never closed.
            for (operation in listenerOperations) {
                when (operation) {
                    is ListenerOperation.AddListener ->
                        if (listeners.none { it === operation.listener }) listeners.add(operation.listener)
                    is ListenerOperation.RemoveListener -> listeners.removeAll { it === operation.listener }
                    is ListenerOperation.ReportResult -> listeners.toList().forEach { listener ->
                        // The characteristic object is shared, so the value of this very event is
                        // put back right before each listener reads it.
                        changedValues[operation.result]?.let { value ->
                            @Suppress("DEPRECATION")
                            (operation.result as BleOperationResult.onCharacteristicChanged).char.value = value
                        }
                        // A listener that throws is logged and skipped, so the other listeners
                        // still get the event and the loop stays alive.
                        try {
                            listener.report(operation.result)
                        } catch (exception: Exception) {
                            Timber.e(exception)
                        }
                    }
                }
                // Removed only after every listener has seen the result, so the copy lives exactly
                // as long as the fan-out.
                if (operation is ListenerOperation.ReportResult) changedValues.remove(operation.result)
            }
        }
    }

    /*
     * ---------------------------------------------------------------------------------------------
     * Listeners
     * ---------------------------------------------------------------------------------------------
     */

    fun registerListener(listener: BleOperationEventListener) {
        // Returns at once. The listener takes effect when the loop reaches this item, after
        // everything already queued.
        listenerOperations.trySend(ListenerOperation.AddListener(listener))
    }

    fun unregisterListener(listener: BleOperationEventListener) {
        // Any result queued before this call is still delivered to the listener.
        listenerOperations.trySend(ListenerOperation.RemoveListener(listener))
    }

    /**
     * Every result passes through here, from any thread, so listeners see results in the order
     * report was called.
     */
    private fun report(result: BleOperationResult) {
        listenerOperations.trySend(ListenerOperation.ReportResult(result))
    }

    /*
     * ---------------------------------------------------------------------------------------------
     * Public operations
     * ---------------------------------------------------------------------------------------------
     */

    /**
     * The services discovered on a connected device, or null when the device is not connected.
     */
    fun servicesOnDevice(device: BluetoothDevice): List<BluetoothGattService>? = deviceGattMap[device]?.services

    /**
     * The connected device with this MAC address, or null when none is connected.
     */
    fun deviceWithAddress(address: String): BluetoothDevice? =
        deviceGattMap.keys.firstOrNull { it.address.equals(address, ignoreCase = true) }

    /**
     * True as soon as the link is connected, even before service discovery has finished.
     */
    fun isConnected(device: BluetoothDevice): Boolean = deviceGattMap.containsKey(device)

    /**
     * Connects to the device and discovers its services. When the set-up is complete the listeners
     * get onConnectionSetupComplete; a connection that is not up within 10 s is given up and
     * reported through onCanceled with [ConnectionTimeout].
     */
    fun connect(device: BluetoothDevice, context: Context, reconnectCount: Int = 0) {
        // A device that is already connected is not connected again. The listeners are told once
        // more that set-up is complete, with the existing GATT.
        if (isConnected(device)) {
            Timber.e("Already connected to ${device.address}!")
            deviceGattMap[device]?.let { report(BleOperationResult.onConnectionSetupComplete(it)) }
        } else {
            // The application context is stored so the queued operation does not hold on to the
            // caller's context.
            enqueueOperation(Connect(device, context.applicationContext, reconnectCount))
        }
    }

    fun teardownConnection(device: BluetoothDevice) {
        // Only devices in deviceGattMap can be disconnected, so a connect that is still in
        // progress is not affected.
        if (isConnected(device)) {
            enqueueOperation(Disconnect(device))
        } else {
            Timber.e("Not connected to ${device.address}, cannot teardown connection!")
        }
    }

    fun readCharacteristic(device: BluetoothDevice, characteristic: BluetoothGattCharacteristic): BleOperationType? {
        // This is checked when the operation is queued. If the device is gone by the time the
        // operation runs, doNextOperation reports DeviceNotConnected.
        if (!isConnected(device) || !characteristic.isReadable()) {
            Timber.e("Attempting to read ${characteristic.uuid} that is not readable or not connected!")
            return null
        }
        // Only the UUID is kept, and the characteristic is looked up again on the GATT when the
        // operation runs. The returned operation can be passed to cancelEnqueuedOperation.
        return CharacteristicRead(device, characteristic.uuid).also { enqueueOperation(it) }
    }

    fun writeCharacteristic(
        device: BluetoothDevice,
        characteristic: BluetoothGattCharacteristic,
        data: ByteArray,
        isWriteWithoutResponse: Boolean = false,
        didWrite: () -> Unit = {}
    ): BleOperationType? {
        // Choosing the write type: a requested no-response write wins if supported, then a normal
        // write, then no-response as a fallback. For example, a characteristic with only
        // WRITE_NO_RESPONSE gets no-response even when isWriteWithoutResponse is false.
        val writeType = when {
            isWriteWithoutResponse && characteristic.isWritableWithoutResponse() ->
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            characteristic.isWritable() -> BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            characteristic.isWritableWithoutResponse() -> BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            else -> {
                Timber.e("Characteristic ${characteristic.uuid} cannot be written to")
                return null
            }
        }
        // This is checked after the write type, so a non-writable characteristic logs that reason
        // even when the device is also disconnected.
        if (!isConnected(device)) {
            Timber.e("Not connected to ${device.address}, cannot write ${characteristic.uuid}")
            return null
        }
        // didWrite runs only when the write callback reports success for this UUID while this
        // write is pending.
        return CharacteristicWrite(device, characteristic.uuid, writeType, data, didWrite).also { enqueueOperation(it) }
    }

    fun enableNotifications(device: BluetoothDevice, characteristic: BluetoothGattCharacteristic): BleOperationType? {
        if (!isConnected(device) || !(characteristic.isNotifiable() || characteristic.isIndicatable())) {
            Timber.e("Characteristic ${characteristic.uuid} doesn't support notifications/indications or not connected")
            return null
        }
        return EnableNotifications(device, characteristic.uuid).also { enqueueOperation(it) }
    }

    fun disableNotifications(device: BluetoothDevice, characteristic: BluetoothGattCharacteristic): BleOperationType? {
        if (!isConnected(device) || !(characteristic.isNotifiable() || characteristic.isIndicatable())) {
            Timber.e("Characteristic ${characteristic.uuid} doesn't support notifications/indications or not connected")
            return null
        }
        return DisableNotifications(device, characteristic.uuid).also { enqueueOperation(it) }
    }

    fun requestMtu(device: BluetoothDevice, mtu: Int): BleOperationType? {
        if (!isConnected(device)) {
            Timber.e("Not connected to ${device.address}, cannot request MTU update!")
            return null
        }
        // Clamped so an out-of-range request is still sent. For example, 1000 is sent as 517.
        return MtuRequest(device, mtu.coerceIn(GATT_MIN_MTU_SIZE, GATT_MAX_MTU_SIZE)).also { enqueueOperation(it) }
    }

    /**
     * Removes an operation that has not started yet. An operation already running finishes.
     */
    fun cancelEnqueuedOperation(operation: BleOperationType): Boolean = operationQueue.remove(operation)

    /**
     * Logs the bond state changes of every device.
     */
    fun listenToBondStateChanges(context: Context) {
        // A second call does nothing, so the receiver is registered at most once.
        if (bondStateReceiver != null) return
        bondStateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                @Suppress("DEPRECATION")
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // -1 marks a missing extra and shows up as "ERROR: -1" in the log.
                val previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1)
                val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)
                Timber.i("${device?.address} bond state changed | ${previousBondState.toBondStateDescription()} to ${bondState.toBondStateDescription()}")
            }
        }.also {
            // Registered on the application context, so it is not tied to the caller's lifecycle.
            context.applicationContext.registerReceiver(it, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
        }
    }

    private fun Int.toBondStateDescription() = when (this) {
        BluetoothDevice.BOND_BONDED -> "BONDED"
        BluetoothDevice.BOND_BONDING -> "BONDING"
        BluetoothDevice.BOND_NONE -> "NOT BONDED"
        else -> "ERROR: $this"
    }

    /*
     * ---------------------------------------------------------------------------------------------
     * Queue
     * ---------------------------------------------------------------------------------------------
     */

    private fun enqueueOperation(operation: BleOperationType) {
        // The operation is added on the caller's thread. The check that starts work runs on the
        // worker, so it is ordered with signalEndOfOperation.
        operationQueue.add(operation)
        scope.launch { if (pendingOperation == null) doNextOperation() }
    }

    /**
     * Runs on the worker thread only.
     */
    private fun signalEndOfOperation(operation: BleOperationType? = pendingOperation) {
        // The identity check turns a late or duplicate callback for an operation that has already
        // ended into a no-op, so it cannot end the operation now running.
        if (operation == null || pendingOperation !== operation) return
        Timber.d("End of $operation")
        pendingOperation = null
        // The next operation is started directly on the worker thread, so a chain of operations
        // runs without extra launches.
        if (operationQueue.isNotEmpty()) doNextOperation()
    }

    @Suppress("DEPRECATION")
    private fun doNextOperation() {
        // Stops a second start when both an enqueue launch and signalEndOfOperation reach this
        // point.
        if (pendingOperation != null) return
        // An empty queue leaves pendingOperation null, so the next enqueue starts work.
        val operation = operationQueue.poll() ?: return
        pendingOperation = operation

        // Connect is the only operation that needs no existing GATT.
        if (operation is Connect) {
            startConnect(operation)
            return
        }

        // The device may have dropped between enqueue and now. The operation is then cancelled and
        // the queue moves on.
        val gatt = deviceGattMap[operation.device] ?: run {
            Timber.e("Not connected to ${operation.device.address}! Aborting $operation.")
            report(BleOperationResult.onCanceled(operation, DeviceNotConnected))
            signalEndOfOperation(operation)
            return
        }

        when (operation) {
            is Disconnect -> {
                Timber.w("Disconnecting from ${operation.device.address}")
                // close() is called without disconnect() and without waiting for a callback, so
                // the operation ends right here.
                gatt.close()
                deviceGattMap.remove(operation.device)
                report(BleOperationResult.onDisconnect(operation.device))
                signalEndOfOperation(operation)
            }
            is CharacteristicWrite -> {
                // A write ends in onCharacteristicWrite. Here only a missing characteristic or a
                // refused call ends it early.
                val characteristic = gatt.findCharacteristic(operation.characteristicUuid)
                if (characteristic == null) {
                    failOperation(operation, OperationFailed(BluetoothGatt.GATT_FAILURE))
                    return
                }
                characteristic.writeType = operation.writeType
                // The payload is set on the shared characteristic object right before the write,
                // through the deprecated setter, on every API level.
                characteristic.value = operation.payload
                // A false return means the stack did not take the request, so no callback will
                // come and the operation must end here.
                if (!gatt.writeCharacteristic(characteristic)) failOperation(operation, OperationFailed(BluetoothGatt.GATT_WRITE_NOT_PERMITTED))
            }
            is CharacteristicRead -> {
                val characteristic = gatt.findCharacteristic(operation.characteristicUuid)
                // A missing characteristic and a refused read are both reported as
                // GATT_READ_NOT_PERMITTED.
                if (characteristic == null || !gatt.readCharacteristic(characteristic)) {
                    failOperation(operation, OperationFailed(BluetoothGatt.GATT_READ_NOT_PERMITTED))
                }
            }
            is DescriptorWrite -> {
                // findDescriptor returns the first descriptor with this UUID in any
                // characteristic. A UUID used in several characteristics, such as the CCC
                // descriptor, resolves to the first one found.
                val descriptor = gatt.findDescriptor(operation.descriptorUuid)
                if (descriptor == null) {
                    failOperation(operation, OperationFailed(BluetoothGatt.GATT_FAILURE))
                    return
                }
                descriptor.value = operation.payload
                if (!gatt.writeDescriptor(descriptor)) failOperation(operation, OperationFailed(BluetoothGatt.GATT_WRITE_NOT_PERMITTED))
            }
            is DescriptorRead -> {
                val descriptor = gatt.findDescriptor(operation.descriptorUuid)
                if (descriptor == null || !gatt.readDescriptor(descriptor)) {
                    failOperation(operation, OperationFailed(BluetoothGatt.GATT_READ_NOT_PERMITTED))
                }
            }
            is EnableNotifications -> writeCccd(gatt, operation, operation.characteristicUuid, enable = true)
            is DisableNotifications -> writeCccd(gatt, operation, operation.characteristicUuid, enable = false)
            is MtuRequest -> if (!gatt.requestMtu(operation.mtu)) failOperation(operation, OperationFailed(BluetoothGatt.GATT_FAILURE))
            is Connect -> Unit
        }
    }

    /**
     * Reports onCanceled first and then frees the queue. Called only on the worker thread.
     */
    private fun failOperation(operation: BleOperationType, exception: Exception) {
        Timber.e(exception, "$operation failed")
        report(BleOperationResult.onCanceled(operation, exception))
        signalEndOfOperation(operation)
    }

    @Suppress("DEPRECATION")
    private fun writeCccd(gatt: BluetoothGatt, operation: BleOperationType, characteristicUuid: UUID, enable: Boolean) {
        val characteristic = gatt.findCharacteristic(characteristicUuid)
        // A characteristic without a CCC descriptor cannot be switched, so the operation fails as
        // not supported.
        val cccDescriptor = characteristic?.getDescriptor(UUID.fromString(CCC_DESCRIPTOR_UUID))
        if (characteristic == null || cccDescriptor == null) {
            failOperation(operation, OperationFailed(BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED))
            return
        }
        // Turns on local delivery for this characteristic. The descriptor write below tells the
        // peripheral to send.
        if (!gatt.setCharacteristicNotification(characteristic, enable)) {
            failOperation(operation, OperationFailed(BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED))
            return
        }
        // Indications are chosen over notifications when supported. For example, a characteristic
        // with both properties gets ENABLE_INDICATION_VALUE.
        cccDescriptor.value = when {
            !enable -> BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            characteristic.isIndicatable() -> BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
            else -> BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        }
        // On success the operation ends in onDescriptorWrite, which reports enabled or disabled by
        // comparing the written value with DISABLE_NOTIFICATION_VALUE.
        if (!gatt.writeDescriptor(cccDescriptor)) failOperation(operation, OperationFailed(BluetoothGatt.GATT_WRITE_NOT_PERMITTED))
    }

    private fun startConnect(operation: Connect) {
        Timber.w("Connecting to ${operation.device.address}")
        // Uses autoConnect false and LE transport. The outcome arrives in onConnectionStateChange
        // of callback.
        connectingGatt = operation.device.connectGatt(operation.context, false, callback, BluetoothDevice.TRANSPORT_LE)
        // Cancels any timeout left from an earlier connect before starting this one.
        connectTimeoutJob?.cancel()
        connectTimeoutJob = scope.launch {
            delay(CONNECT_TIMEOUT_MILLIS)
            // Acts only if this same Connect is still pending. If the connect has finished or been
            // replaced, the job does nothing.
            if (pendingOperation === operation) {
                Timber.e("Connection to ${operation.device.address} timed out")
                // The GATT is reached through connectingGatt, because it is not in deviceGattMap
                // if the link never came up.
                connectingGatt?.close()
                connectingGatt = null
                // Covers a link that came up but whose service discovery did not finish in time.
                deviceGattMap.remove(operation.device)
                failOperation(operation, ConnectionTimeout)
            }
        }
    }

    /**
     * A Connect ends only after service discovery or a failed state change, not when the link
     * first comes up.
     */
    private fun finishConnect(operation: Connect) {
        connectTimeoutJob?.cancel()
        connectTimeoutJob = null
        connectingGatt = null
        signalEndOfOperation(operation)
    }

    /**
     * Returns the first characteristic with this UUID across all services, in service order.
     */
    private fun BluetoothGatt.findCharacteristic(uuid: UUID): BluetoothGattCharacteristic? =
        services?.firstNotNullOfOrNull { service -> service.characteristics.firstOrNull { it.uuid == uuid } }

    private fun BluetoothGatt.findDescriptor(uuid: UUID): BluetoothGattDescriptor? =
        services?.firstNotNullOfOrNull { service ->
            service.characteristics.firstNotNullOfOrNull { characteristic ->
                characteristic.descriptors.firstOrNull { it.uuid == uuid }
            }
        }

    /*
     * ---------------------------------------------------------------------------------------------
     * GATT callback; every event is handled on the worker thread.
     * ---------------------------------------------------------------------------------------------
     */

    private val callback = object : BluetoothGattCallback() {
        // The stack calls these methods on its own thread. Each handler is moved to the worker so
        // it reads pendingOperation in order with the queue.
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            scope.launch { handleConnectionStateChange(gatt, status, newState) }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            scope.launch {
                // Captured first, so the check below uses the operation that was pending when
                // discovery ended.
                val operation = pendingOperation
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Timber.w("Discovered ${gatt.services.size} services for ${gatt.device.address}.")
                    report(BleOperationResult.onConnectionSetupComplete(gatt))
                } else {
                    Timber.e("Service discovery failed due to status $status")
                    // A failed discovery drops the connection. teardown reports onDisconnect,
                    // because the device is already in the map.
                    teardown(gatt)
                }
                // Ends the Connect in both cases. A failed discovery gives only onDisconnect, with
                // no onCanceled for the Connect.
                if (operation is Connect && operation.device == gatt.device) finishConnect(operation)
            }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            scope.launch {
                Timber.w("ATT MTU changed to $mtu, success: ${status == BluetoothGatt.GATT_SUCCESS}")
                // Reported even on a failure status, with whatever MTU value the stack passed.
                report(BleOperationResult.onMtuChanged(gatt.device, mtu))
                (pendingOperation as? MtuRequest)?.let { signalEndOfOperation(it) }
            }
        }

        // The value is written onto the characteristic so that both overloads feed
        // handleCharacteristicRead the same way.
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            @Suppress("DEPRECATION")
            characteristic.value = value
            handleCharacteristicRead(gatt, characteristic, status)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // On API 33 and above, the overload that carries the value handles reads, so this one
            // does nothing there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) handleCharacteristicRead(gatt, characteristic, status)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            scope.launch {
                // A callback for another UUID still reports onCharacteristicWrite, but it neither
                // runs didWrite nor ends the pending write.
                val operation = pendingOperation as? CharacteristicWrite
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    report(BleOperationResult.onCharacteristicWrite(gatt.device, characteristic, status))
                    if (operation?.characteristicUuid == characteristic.uuid) operation.didWriteCallback()
                } else {
                    Timber.e("Characteristic write failed for ${characteristic.uuid}, error: $status")
                    report(BleOperationResult.onCharacteristicWrite(gatt.device, characteristic, status))
                    // A failed write reaches listeners as onCharacteristicWrite with the status.
                    // If a write is pending, it also reaches them as onCanceled.
                    operation?.let { report(BleOperationResult.onCanceled(it, OperationFailed(status))) }
                }
                // Matched by UUID only, not by device.
                if (operation?.characteristicUuid == characteristic.uuid) signalEndOfOperation(operation)
            }
        }

        // Not moved to the worker. The value is copied at once on the calling thread.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            // The characteristic object is shared, so each event keeps its own copy of the value.
            val result = BleOperationResult.onCharacteristicChanged(gatt.device, characteristic)
            changedValues[result] = value.copyOf()
            report(result)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // Ignored from API 33 on, where the overload that carries the value handles the event.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                val value = characteristic.value
                val result = BleOperationResult.onCharacteristicChanged(gatt.device, characteristic)
                changedValues[result] = value.copyOf()
                report(result)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            scope.launch {
                // On failure, any kind of pending operation gets onCanceled, but only
                // descriptor-type operations are ended below.
                val operation = pendingOperation
                val characteristic = descriptor.characteristic
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Timber.e("Descriptor write failed for ${descriptor.uuid}, error: $status")
                    operation?.let { report(BleOperationResult.onCanceled(it, OperationFailed(status))) }
                } else if (descriptor.isCccd()) {
                    @Suppress("DEPRECATION")
                    val enabled = !descriptor.value.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)
                    report(
                        if (enabled) BleOperationResult.onNotificationsEnabled(gatt.device, characteristic)
                        else BleOperationResult.onNotificationsDisabled(gatt.device, characteristic)
                    )
                } else {
                    report(BleOperationResult.onDescriptorWrite(gatt.device, descriptor))
                }
                // A pending operation of another kind keeps running, so an unrelated descriptor
                // write does not end it.
                if (operation is EnableNotifications || operation is DisableNotifications || operation is DescriptorWrite) {
                    signalEndOfOperation(operation)
                }
            }
        }

        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int, value: ByteArray) {
            scope.launch {
                @Suppress("DEPRECATION")
                descriptor.value = value
                // A failed read sends nothing to listeners, not even onCanceled, but it still ends
                // a pending DescriptorRead.
                if (status == BluetoothGatt.GATT_SUCCESS) report(BleOperationResult.onDescriptorRead(gatt.device, descriptor))
                (pendingOperation as? DescriptorRead)?.let { signalEndOfOperation(it) }
            }
        }
    }

    private fun handleCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        @Suppress("DEPRECATION")
        val value = characteristic.value
        scope.launch {
            val operation = pendingOperation as? CharacteristicRead
            if (status == BluetoothGatt.GATT_SUCCESS) {
                @Suppress("DEPRECATION")
                characteristic.value = value
                report(BleOperationResult.onCharacteristicRead(gatt.device, characteristic))
            } else {
                Timber.e("Characteristic read failed for ${characteristic.uuid}, error: $status")
                operation?.let { report(BleOperationResult.onCanceled(it, OperationFailed(status))) }
            }
            // Matched by UUID only, so a read result for another characteristic leaves the pending
            // read running.
            if (operation?.characteristicUuid == characteristic.uuid) signalEndOfOperation(operation)
        }
    }

    private fun handleConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        val device = gatt.device
        // Captured before teardown, which can end a pending operation and change pendingOperation.
        val operation = pendingOperation
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            Timber.w("onConnectionStateChange: connected to ${device.address}")
            // The device counts as connected from here, before its services are known. The Connect
            // stays pending until onServicesDiscovered.
            deviceGattMap[device] = gatt
            // If discovery cannot start, no onServicesDiscovered arrives, and the connect timeout
            // ends the operation after 10 s.
            if (!gatt.discoverServices()) {
                Timber.e("Service discovery could not be started for ${device.address}")
            }
            return
        }

        Timber.e("onConnectionStateChange: status $status, state $newState for ${device.address}")
        // Any other state, disconnected or failed, closes the GATT and cancels the device's queued
        // and running work.
        teardown(gatt)
        if (operation is Connect && operation.device == device) {
            finishConnect(operation)
            // A failed attempt is retried a few times before it is given up.
            if (status != BluetoothGatt.GATT_SUCCESS && operation.reconnectCount < MAX_RECONNECT_ATTEMPTS) {
                // For example, a failure with reconnectCount 0 queues a copy with 1, and the next
                // failure queues one with 2. A failure at 2 is reported as onCanceled.
                enqueueOperation(operation.copy(reconnectCount = operation.reconnectCount + 1))
            } else if (status != BluetoothGatt.GATT_SUCCESS) {
                report(BleOperationResult.onCanceled(operation, OperationFailed(status)))
            }
        }
    }

    private fun teardown(gatt: BluetoothGatt) {
        gatt.close()
        // onDisconnect is sent only for a device that was in the map, so a connect that never came
        // up gives no disconnect event.
        if (deviceGattMap.remove(gatt.device) != null) {
            report(BleOperationResult.onDisconnect(gatt.device))
        }
        // Operations of a device that is gone can never complete.
        operationQueue.filter { it.device == gatt.device && it !is Connect }.forEach {
            operationQueue.remove(it)
            report(BleOperationResult.onCanceled(it, DeviceNotConnected))
        }
        pendingOperation?.let { operation ->
            if (operation.device == gatt.device && operation !is Connect) {
                report(BleOperationResult.onCanceled(operation, DeviceNotConnected))
                signalEndOfOperation(operation)
            }
        }
    }
}

/*
 * Holds one optional callback for each kind of BLE event and routes a BleOperationResult to it.
 * BleOperationManager calls report on its worker thread, once per registered listener, in the
 * order the events were reported. A callback left null turns that event into a no-op for this
 * listener.
 */
package de.midavia.beretta.shared.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

/**
 * Receives the results and events of [BleOperationManager]. Every registered listener gets every
 * event of every device; a listener filters by device and characteristic itself. Each callback can
 * be assigned as a property or with its setOnX function.
 */
class BleOperationEventListener {
    /**
     * The setter gets its own JVM name so it does not clash with setOnConnectionSetupComplete
     * below, which would otherwise have the same JVM signature. The same holds for every property
     * here.
     */
    @set:JvmName("assignOnConnectionSetupComplete")
    var onConnectionSetupComplete: ((BluetoothGatt) -> Unit)? = null

    @set:JvmName("assignOnDisconnect")
    var onDisconnect: ((BluetoothDevice) -> Unit)? = null

    @set:JvmName("assignOnCharacteristicRead")
    var onCharacteristicRead: ((BluetoothDevice, BluetoothGattCharacteristic) -> Unit)? = null

    /**
     * The Int is the GATT status of the write. The manager reports failed writes here as well, not
     * only successful ones.
     */
    @set:JvmName("assignOnCharacteristicWrite")
    var onCharacteristicWrite: ((BluetoothDevice, BluetoothGattCharacteristic, Int) -> Unit)? = null

    /**
     * The characteristic object is shared. The manager writes this event's bytes back onto it just
     * before each listener is called, so the callback should read the value during the call.
     */
    @set:JvmName("assignOnCharacteristicChanged")
    var onCharacteristicChanged: ((BluetoothDevice, BluetoothGattCharacteristic) -> Unit)? = null

    @set:JvmName("assignOnNotificationsEnabled")
    var onNotificationsEnabled: ((BluetoothDevice, BluetoothGattCharacteristic) -> Unit)? = null

    @set:JvmName("assignOnNotificationsDisabled")
    var onNotificationsDisabled: ((BluetoothDevice, BluetoothGattCharacteristic) -> Unit)? = null

    /**
     * The Int is the MTU the stack reported. It is delivered even when the request's status was
     * not success.
     */
    @set:JvmName("assignOnMtuChanged")
    var onMtuChanged: ((BluetoothDevice, Int) -> Unit)? = null

    /**
     * Gets the operation that did not complete and the reason: ConnectionTimeout,
     * DeviceNotConnected, or OperationFailed with a GATT status.
     */
    @set:JvmName("assignOnCanceled")
    var onCanceled: ((BleOperationType, Exception) -> Unit)? = null

    /**
     * Each setOnX function stores the lambda and replaces any earlier one, so a listener holds at
     * most one callback per event.
     */
    fun setOnConnectionSetupComplete(callback: (BluetoothGatt) -> Unit) { onConnectionSetupComplete = callback }
    fun setOnDisconnect(callback: (BluetoothDevice) -> Unit) { onDisconnect = callback }
    fun setOnCharacteristicRead(callback: (BluetoothDevice, BluetoothGattCharacteristic) -> Unit) { onCharacteristicRead = callback }
    fun setOnCharacteristicWrite(callback: (BluetoothDevice, BluetoothGattCharacteristic, Int) -> Unit) { onCharacteristicWrite = callback }
    fun setOnCharacteristicChanged(callback: (BluetoothDevice, BluetoothGattCharacteristic) -> Unit) { onCharacteristicChanged = callback }
    fun setOnNotificationsEnabled(callback: (BluetoothDevice, BluetoothGattCharacteristic) -> Unit) { onNotificationsEnabled = callback }
    fun setOnNotificationsDisabled(callback: (BluetoothDevice, BluetoothGattCharacteristic) -> Unit) { onNotificationsDisabled = callback }
    fun setOnMtuChanged(callback: (BluetoothDevice, Int) -> Unit) { onMtuChanged = callback }
    fun setOnCanceled(callback: (BleOperationType, Exception) -> Unit) { onCanceled = callback }

    /**
     * Hands one result to the matching callback.
     */
    fun report(result: BleOperationResult) {
        // Descriptor read and write results have no callback and are dropped.
        when (result) {
            is BleOperationResult.onConnectionSetupComplete -> onConnectionSetupComplete?.invoke(result.gatt)
            is BleOperationResult.onDisconnect -> onDisconnect?.invoke(result.bleDevice)
            is BleOperationResult.onCharacteristicRead -> onCharacteristicRead?.invoke(result.bleDevice, result.char)
            is BleOperationResult.onCharacteristicWrite -> onCharacteristicWrite?.invoke(result.bleDevice, result.char, result.status)
            is BleOperationResult.onCharacteristicChanged -> onCharacteristicChanged?.invoke(result.bleDevice, result.char)
            is BleOperationResult.onNotificationsEnabled -> onNotificationsEnabled?.invoke(result.bleDevice, result.char)
            is BleOperationResult.onNotificationsDisabled -> onNotificationsDisabled?.invoke(result.bleDevice, result.char)
            is BleOperationResult.onMtuChanged -> onMtuChanged?.invoke(result.bleDevice, result.mtu)
            is BleOperationResult.onCanceled -> onCanceled?.invoke(result.operation, result.exception)
            is BleOperationResult.onDescriptorRead, is BleOperationResult.onDescriptorWrite -> Unit
        }
    }
}

/*
 * Sealed set of results reported for BLE operations, each subclass carrying the device or GATT
 * handle plus the characteristic, descriptor or value involved. Because the class is sealed, a
 * `when` over it can cover every case without an else branch. The subclasses are plain classes,
 * not data classes, so two results are equal only when they are the same instance.
 */
package de.midavia.beretta.shared.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

sealed class BleOperationResult {
    class onConnectionSetupComplete(val gatt: BluetoothGatt) : BleOperationResult()
    class onDisconnect(val bleDevice: BluetoothDevice) : BleOperationResult()
    class onDescriptorRead(val bleDevice: BluetoothDevice, val descriptor: BluetoothGattDescriptor) : BleOperationResult()
    class onDescriptorWrite(val bleDevice: BluetoothDevice, val descriptor: BluetoothGattDescriptor) : BleOperationResult()
    class onCharacteristicChanged(val bleDevice: BluetoothDevice, val char: BluetoothGattCharacteristic) : BleOperationResult()
    class onCharacteristicRead(val bleDevice: BluetoothDevice, val char: BluetoothGattCharacteristic) : BleOperationResult()
    /**
     * Of the results shown, only a characteristic write also carries an integer status.
     */
    class onCharacteristicWrite(val bleDevice: BluetoothDevice, val char: BluetoothGattCharacteristic, val status: Int) : BleOperationResult()
    class onNotificationsEnabled(val bleDevice: BluetoothDevice, val char: BluetoothGattCharacteristic) : BleOperationResult()
    class onNotificationsDisabled(val bleDevice: BluetoothDevice, val char: BluetoothGattCharacteristic) : BleOperationResult()
    class onMtuChanged(val bleDevice: BluetoothDevice, val mtu: Int) : BleOperationResult()
    /**
     * A cancellation points back to the operation that ended and the exception raised, not to a
     * device directly.
     */
    class onCanceled(val operation: BleOperationType, val exception: Exception) : BleOperationResult()
}

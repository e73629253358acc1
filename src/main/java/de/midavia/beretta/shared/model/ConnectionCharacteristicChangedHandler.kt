/*
 * Handles characteristic-change callbacks on the connection for one LRFDevice. A change to
 * LRFDevice.unitsTextUUID logs the received units string and calls onUpdate on the device's
 * listeners; every other UUID only produces a warning.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import timber.log.Timber

internal class ConnectionCharacteristicChangedHandler(private val device: LRFDevice): (BluetoothDevice, BluetoothGattCharacteristic) -> Unit {

    override fun invoke(bluetoothDevice: BluetoothDevice, bluetoothGattCharacteristic: BluetoothGattCharacteristic) {
        Timber.i("OnCharacteristicChanged: char: ${bluetoothGattCharacteristic.uuid}")

        if(bluetoothGattCharacteristic.uuid == LRFDevice.unitsTextUUID){
            Timber.i("Received units: " + bluetoothGattCharacteristic.getStringValue(0))
            for(listener in device.listeners){
                // A listener whose get() yields null, or that has no onUpdate, is passed over
                // silently.
                listener.get()?.onUpdate?.invoke(device)
            }
        } else {
            Timber.w("Unsupported Service UUID");
        }
    }

}

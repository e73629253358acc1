/*
 * Two-argument characteristic callback that ignores both its arguments. It can fill any slot where
 * a handler is required but no reaction is wanted.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

/**
 * No-op characteristic handler.
 */
internal object IFSDeviceEmptyCharacteristicHandler : (BluetoothDevice, BluetoothGattCharacteristic) -> Unit {

    override fun invoke(bluetoothDevice: BluetoothDevice, characteristic: BluetoothGattCharacteristic) {
        // Intentionally empty - no action needed
    }
}

/*
 * Three-argument callback taking a device, a characteristic and an Int that does nothing. It fills
 * slots whose callback type includes the extra integer.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

/**
 * No-op characteristic handler.
 */
internal object IFSDeviceNoopCharacteristicHandler : (BluetoothDevice, BluetoothGattCharacteristic, Int) -> Unit {
    override fun invoke(bluetoothDevice: BluetoothDevice, characteristic: BluetoothGattCharacteristic, value: Int) {
        // No-op
    }
}

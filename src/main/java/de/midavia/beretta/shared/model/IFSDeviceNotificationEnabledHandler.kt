/*
 * Logs the device name at info level through Timber when notifications are enabled. The
 * characteristic is not used, and no state changes.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import timber.log.Timber

/**
 * Called when notifications are successfully enabled
 */
internal object IFSDeviceNotificationEnabledHandler : (BluetoothDevice, BluetoothGattCharacteristic) -> Unit {

    override fun invoke(bluetoothDevice: BluetoothDevice, characteristic: BluetoothGattCharacteristic) {
        Timber.i("Notification enabled on: ${bluetoothDevice.name} ")
    }
}

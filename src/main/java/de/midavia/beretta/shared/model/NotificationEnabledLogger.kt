/*
 * Singleton callback run when notifications are enabled on a characteristic; it writes only an
 * info log with the UUID and keeps no state.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import timber.log.Timber

internal object NotificationEnabledLogger: (BluetoothDevice, BluetoothGattCharacteristic) -> Unit {
    override fun invoke(bluetoothDevice: BluetoothDevice, bluetoothGattCharacteristic: BluetoothGattCharacteristic) {
        Timber.i("Enabled notification for service->char: ${bluetoothGattCharacteristic.uuid}")
    }
}

/*
 * Logs the device name once notifications are enabled; the characteristic is ignored.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

import timber.log.Timber

val NotificationEnabledListener: (BluetoothDevice, BluetoothGattCharacteristic) -> Unit =
    { device, _ -> Timber.i("Notification enabled on: ${device.name} ") }

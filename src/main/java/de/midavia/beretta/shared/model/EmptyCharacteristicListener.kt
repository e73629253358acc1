/*
 * Does nothing with the event; it serves where a characteristic handler is needed but the event is
 * ignored.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

val EmptyCharacteristicListener: (BluetoothDevice, BluetoothGattCharacteristic) -> Unit = { _, _ -> }

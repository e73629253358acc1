/*
 * Does nothing with characteristic write results; device, characteristic and status are all
 * ignored.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

val CharacteristicWriteCallback: (BluetoothDevice, BluetoothGattCharacteristic, Int) -> Unit = { _, _, _ -> }

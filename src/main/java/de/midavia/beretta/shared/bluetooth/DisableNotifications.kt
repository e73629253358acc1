/*
 * BLE operation value holding a device and characteristic UUID; equality compares both.
 */
package de.midavia.beretta.shared.bluetooth

import android.bluetooth.BluetoothDevice
import java.util.UUID

data class DisableNotifications constructor(override val device: BluetoothDevice, val characteristicUuid: UUID): BleOperationType()

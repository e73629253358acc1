/*
 * BLE operation value carrying only the target device; equality compares it.
 */
package de.midavia.beretta.shared.bluetooth

import android.bluetooth.BluetoothDevice

data class Disconnect constructor(override val device: BluetoothDevice): BleOperationType()

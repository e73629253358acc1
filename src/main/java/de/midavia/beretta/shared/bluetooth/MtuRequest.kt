/*
 * BLE operation value holding a device and a requested MTU integer.
 */
package de.midavia.beretta.shared.bluetooth

import android.bluetooth.BluetoothDevice

data class MtuRequest constructor(override val device: BluetoothDevice, val mtu: Int): BleOperationType()

/*
 * Sealed base for queued BLE operations; every subtype must name its target device.
 */
package de.midavia.beretta.shared.bluetooth

import android.bluetooth.BluetoothDevice

sealed class BleOperationType {
    abstract val device: BluetoothDevice
}

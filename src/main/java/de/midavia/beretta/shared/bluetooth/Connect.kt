/*
 * Describes a connection request to a device, holding the Context used for it and a mutable count
 * of reconnect attempts.
 */
package de.midavia.beretta.shared.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context

data class Connect(
    override val device: BluetoothDevice,
    val context: Context,
    var reconnectCount: Int = 0) : BleOperationType() {
    /**
     * Two requests for the same device and context differ once their reconnectCount values differ.
     */
    override fun equals(other: Any?) = other is Connect
            && device == other.device
            && reconnectCount == other.reconnectCount
            && context == other.context
}

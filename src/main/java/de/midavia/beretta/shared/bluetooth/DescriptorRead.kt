/*
 * Describes a request to read one descriptor; two requests are equal when their device and
 * descriptor UUID match.
 */
package de.midavia.beretta.shared.bluetooth

import android.bluetooth.BluetoothDevice

import java.util.UUID

data class DescriptorRead(override val device: BluetoothDevice, val descriptorUuid: UUID) : BleOperationType() {
    override fun equals(other: Any?) = other is DescriptorRead
            && device == other.device
            && descriptorUuid == other.descriptorUuid
}

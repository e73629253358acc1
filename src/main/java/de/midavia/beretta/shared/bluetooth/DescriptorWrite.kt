/*
 * Describes writing a byte payload to one descriptor on a device.
 */
package de.midavia.beretta.shared.bluetooth

import android.bluetooth.BluetoothDevice

import java.util.UUID

data class DescriptorWrite(override val device: BluetoothDevice, val descriptorUuid: UUID, val payload: ByteArray) :
    BleOperationType() {
    /**
     * The payload is compared by content, because plain array equality compares references.
     */
    override fun equals(other: Any?) = other is DescriptorWrite
            && device == other.device
            && descriptorUuid == other.descriptorUuid
            && payload.contentEquals(other.payload)

    /**
     * contentHashCode keeps the hash consistent with the content-based equals above.
     */
    override fun hashCode() = (device.hashCode() * 31 + descriptorUuid.hashCode()) * 31 + payload.contentHashCode()
}

/*
 * Describes a request to read one characteristic, identified by its device and characteristic
 * UUID.
 */
package de.midavia.beretta.shared.bluetooth

import android.bluetooth.BluetoothDevice

import java.util.UUID

data class CharacteristicRead(override val device: BluetoothDevice, val characteristicUuid: UUID) : BleOperationType() {
    /**
     * Compares the same two fields the generated hashCode uses, so hashing and equality stay
     * consistent.
     */
    override fun equals(other: Any?) = other is CharacteristicRead
            && device == other.device
            && characteristicUuid == other.characteristicUuid
}

/*
 * Describes writing a byte payload to one characteristic with a given write type, together with a
 * callback to run for that write.
 */
package de.midavia.beretta.shared.bluetooth

import android.bluetooth.BluetoothDevice

import java.util.UUID

data class CharacteristicWrite(
    override val device: BluetoothDevice,
    val characteristicUuid: UUID,
    val writeType: Int,
    val payload: ByteArray,
    val didWriteCallback:() -> Unit,
) : BleOperationType() {
    // The callback takes no part in equality; the payload is compared by content.
    override fun equals(other: Any?) = other is CharacteristicWrite
            && device == other.device
            && characteristicUuid == other.characteristicUuid
            && writeType == other.writeType
            && payload.contentEquals(other.payload)

    /**
     * Mirrors equals field by field, combining with the multiplier 31; contentHashCode makes
     * separate arrays holding the same bytes hash alike.
     */
    override fun hashCode() =
        ((device.hashCode() * 31 + characteristicUuid.hashCode()) * 31 + writeType) * 31 + payload.contentHashCode()
}

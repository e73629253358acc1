/*
 * Read operation pairing a characteristic UUID with a converter from raw bytes.
 */
package de.midavia.beretta.shared.model

import java.util.UUID

class BLEReadCharacteristicValue<T>(
    override val uuid: UUID,
    val converter: (ByteArray) -> T
): BLEOperation() {
}

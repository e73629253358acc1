/*
 * Write operation with raw payload; forceWithoutResponse defaults to false.
 */
package de.midavia.beretta.shared.model

import java.util.UUID

class BLEWriteCharacteristicValue(
    override val uuid: UUID,
    val payload: ByteArray,
    val forceWithoutResponse: Boolean = false
): BLEOperation() {
}

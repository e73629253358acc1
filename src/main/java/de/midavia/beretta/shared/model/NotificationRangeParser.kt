/*
 * Reads the first two bytes as a signed little-endian short, so 0x2C 0x01 gives 300.
 */
package de.midavia.beretta.shared.model

import java.nio.ByteBuffer
import java.nio.ByteOrder

object NotificationRangeParser : (ByteArray) -> Int {
    override fun invoke(bytes: ByteArray): Int {
        val buffer = ByteBuffer.wrap(bytes)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        val value = buffer.short
        return value.toInt()
    }
}

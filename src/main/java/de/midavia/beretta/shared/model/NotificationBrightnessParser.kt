/*
 * Reads the first two bytes as a signed big-endian short, so 0x01 0x2C gives 300.
 */
package de.midavia.beretta.shared.model

import java.nio.ByteBuffer
import java.nio.ByteOrder

object NotificationBrightnessParser : (ByteArray) -> Int {
    override fun invoke(bytes: ByteArray): Int {
        val buffer = ByteBuffer.wrap(bytes)
        buffer.order(ByteOrder.BIG_ENDIAN)
        val value = buffer.short
        return value.toInt()
    }
}

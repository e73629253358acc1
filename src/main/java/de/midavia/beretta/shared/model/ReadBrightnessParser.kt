/*
 * Returns the first two bytes as a signed short, low byte first; fewer than two bytes throw
 * BufferUnderflowException.
 */
package de.midavia.beretta.shared.model

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * LE BYTES
 */
object ReadBrightnessParser : (ByteArray) -> Int {
    override fun invoke(bytes: ByteArray): Int {
        val buffer = ByteBuffer.wrap(bytes)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        val number = buffer.short
        return number.toInt()
    }
}

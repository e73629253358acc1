/*
 * Reads a big-endian signed short and integer-divides it by ten.
 */
package de.midavia.beretta.shared.model

import java.nio.ByteBuffer
import java.nio.ByteOrder

// SINGLE 1/10 BYTES
object BearingDegreeParser : (ByteArray) -> Int {
    override fun invoke(bytes: ByteArray): Int {
        val buffer = ByteBuffer.wrap(bytes)
        buffer.order(ByteOrder.BIG_ENDIAN)
        val number = buffer.short
        // Truncates: 3450 gives 345, and 3459 also gives 345.
        return number / 10
    }
}

/*
 * Holds a button handler number and converts it to and from a 4-byte record. Only the first byte
 * carries data, and the other three are zero on encode.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class GuiButtonHandlerAttributeData(
    val buttonHandler: Int
) {

    companion object {
        internal const val SIZE: Int = 4

        fun decode(bytes: ByteArray): GuiButtonHandlerAttributeData {
            val decoded = ByteBuffer.wrap(bytes).run {
                order(ByteOrder.LITTLE_ENDIAN)
                // Only the first byte is read, signed, so a handler of 255 encodes as byte -1 and
                // decodes back as -1.
                val buttonHandler = get().toInt()
                GuiButtonHandlerAttributeData(buttonHandler)
            }
            return decoded
        }
    }

    fun encode(): ByteArray {
        // The zero-filled 4-byte array matches SIZE. Byte order does not matter because only one
        // byte is written.
        val byteBuffer = ByteBuffer.wrap(ByteArray(4))
        byteBuffer.put(buttonHandler.toByte())
        return byteBuffer.array()
    }
}

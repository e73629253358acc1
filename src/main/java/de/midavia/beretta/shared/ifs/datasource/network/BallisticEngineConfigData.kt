/*
 * Holds a ballistic engine configuration and converts it to and from a little-endian record of
 * SIZE bytes. Only the first two bytes carry data: the engine id and then the settings.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class BallisticEngineConfigData(
    val ballisticEngine: Int,
    val settings: Int
) {
    companion object Factory {
        internal const val SIZE: Int = 4

        fun decode(bytes: ByteArray): BallisticEngineConfigData {
            val decoded = ByteBuffer.wrap(bytes).run {
                order(ByteOrder.LITTLE_ENDIAN)
                // Bytes are signed, so 0xFF decodes as -1; the input needs at least two bytes or
                // get throws BufferUnderflowException.
                val ballisticEngine = get().toInt()
                val settings = get().toInt()
                BallisticEngineConfigData(ballisticEngine, settings)
            }
            return decoded
        }
    }

    fun encode(): ByteArray {
        // toByte keeps the low 8 bits, so 256 would encode as 0. The last two bytes of the 4-byte
        // array stay zero.
        return ByteBuffer.allocate(4).run {
            put(ballisticEngine.toByte())
            put(settings.toByte())
            array()
        }
    }
}

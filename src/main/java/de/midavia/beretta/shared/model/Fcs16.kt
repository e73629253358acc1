package de.midavia.beretta.shared.model

/**
 * 16-bit frame check sequence of the IFS packets (the PPP FCS of RFC 1662): reflected polynomial
 * 0x8408, start value 0xFFFF, result complemented.
 */
object Fcs16 {
    private const val INITIAL_FCS = 0xFFFF
    private const val POLYNOMIAL = 0x8408

    private val fcsTable = IntArray(256) { index ->
        var value = index
        repeat(8) {
            value = if (value and 1 != 0) (value ushr 1) xor POLYNOMIAL else value ushr 1
        }
        value
    }

    fun calcFcs16(data: ByteArray, initial: Int = INITIAL_FCS): Int {
        var fcs = initial
        for (byte in data) {
            fcs = (fcs ushr 8) xor fcsTable[(fcs xor byte.toInt()) and 0xFF]
        }
        return fcs and 0xFFFF
    }

    /**
     * The checksum of a packet covers its command (two bytes, little-endian) followed by the whole
     * content data.
     */
    fun calcFcs16(command: Short, data: ByteArray): Int {
        val commandBytes = byteArrayOf((command.toInt() and 0xFF).toByte(), ((command.toInt() shr 8) and 0xFF).toByte())
        return calcFcs16(commandBytes + data).inv() and 0xFFFF
    }
}

package de.midavia.beretta.shared.model

/**
 * CRC-16 of the Cypress bootloader packets: reflected polynomial 0x8408, start value 0xFFFF,
 * result complemented and its two bytes swapped.
 */
object Crc16 {
    fun crc16(data: ByteArray, length: Int): Int {
        var crc = 0xFFFF
        if (length == 0) return crc.inv() and 0xFFFF

        for (index in 0 until length) {
            var value = data[index].toInt() and 0xFF
            repeat(8) {
                crc = if ((crc and 0x0001) xor (value and 0x0001) != 0) (crc ushr 1) xor 0x8408 else crc ushr 1
                value = value ushr 1
            }
        }

        crc = crc.inv() and 0xFFFF
        return ((crc shl 8) or (crc ushr 8)) and 0xFFFF
    }
}

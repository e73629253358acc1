/*
 * Models one flash row of an over-the-air update, whose mutable fields are filled in before
 * calculateCheckSum folds the row's header values into one byte.
 */
package de.midavia.beretta.shared.bluetooth.cypress.model

data class OTAFlashRowModel(
    var arrayId: Int = 0,
    var rowNo: Int = 0,
    var dataLength: Int = 0,
    var data: ByteArray = ByteArray(0),
    var rowCheckSum: Int = 0,
    var rowEnd: Boolean = false
) {

    /**
     * Multi-byte values go in low byte first, and the length comes from data.size rather than
     * dataLength; e.g. rowCheckSum 0x10, arrayId 1, rowNo 0x0102 and 128 data bytes sum
     * 16+1+2+1+128+0 = 148.
     */
    fun calculateCheckSum(): Int {
        val byteList = mutableListOf<Byte>()

        byteList.add(rowCheckSum.toByte())
        byteList.add(arrayId.toByte())
        byteList.add((rowNo and 0xFF).toByte())
        byteList.add(((rowNo shr 8) and 0xFF).toByte())
        byteList.add((data.size and 0xFF).toByte())
        byteList.add(((data.size shr 8) and 0xFF).toByte())

        // Sum of the bytes read as unsigned values, truncated to one byte
        val checkSum = byteList.sumBy { it.toInt() and 0xFF } and 0xFF

        return checkSum
    }
}

/*
 * Helpers for the update code that turn hex strings into bytes, read integers of fixed byte order
 * from buffers, and checksum a data prefix.
 */
@file:JvmName("UtilsKt")

package de.midavia.beretta.shared.bluetooth.cypress

import de.midavia.beretta.shared.model.Crc16
import java.nio.ByteBuffer

val InvalidDataError = Exception("Invalid Data")

/**
 * Reverses the order of two-character pairs, so "A1B2C3" gives "C3B2A1"; expects an even length.
 */
fun getMSB(string: String): String {
    val builder = StringBuilder()
    var count = string.length

    while (count > 0) {
        builder.append(string.substring(count - 2, count))
        count -= 2
    }

    return builder.toString()
}

fun hexStringToByteArray(str: String): ByteArray {
    var hex = str
    // Strip an optional 0x prefix
    if (hex.startsWith("0x")) {
        hex = hex.substring(2)
    }

    // Ensure the string has an even length
    if (hex.length % 2 != 0) {
        hex = "0$hex"
    }

    // Example: "0xABC" becomes "0ABC", giving bytes 0x0A and 0xBC.
    val byteArray = ByteArray(hex.length / 2)
    var i = 0
    while (i < hex.length) {
        val hexPair = "${hex[i]}${hex[i + 1]}"
        byteArray[i / 2] = hexPair.toInt(16).toByte()
        i += 2
    }
    return byteArray
}

fun hexStringToByteBuffer(str: String): ByteBuffer {
    return ByteBuffer.wrap(hexStringToByteArray(str))
}

/**
 * Consumes two bytes and puts the second one in the high position, so 0x34, 0x12 gives 0x1234.
 */
fun ByteBuffer.getUInt8BigEndian(): Int {
    val bytes = ByteArray(2);
    this.get(bytes)

    var swapped = 0

    for (index in 1 downTo 0) {
        swapped = swapped shl 8
        swapped = swapped or (bytes[index].toInt().and(0xFF) )
    }

    return swapped
}

/**
 * Consumes four bytes with the first byte lowest; a set top bit gives a negative Int.
 */
fun ByteBuffer.getUInt16BigEndian(): Int {
    val bytes = ByteArray(4);
    this.get(bytes)

    var swapped = 0
    var shift = 0

    for (index in 0..3) {
        swapped = swapped or ((bytes[index].toInt().and(0xFF)) shl shift)
        shift += 8
    }

    return swapped
}

/**
 * Consumes four bytes with the first byte highest, then masks the result to an unsigned value in a
 * Long.
 */
fun ByteBuffer.getUInt16LittleEndian(): Long {
    val bytes = ByteArray(4);
    this.get(bytes)

    var swapped = 0
    var shift = 24

    for (index in 0..3) {
        swapped = swapped or ((bytes[index].toInt().and(0xFF)) shl shift)
        shift -= 8
    }

    return swapped.toULong().and(0xFFFFFFFFu).toLong()
}

fun calculateCheckSum2(checkSumType: CYUpdateManager.ChecksumType, data: ByteArray, dataLength: Int): Int {
    when(checkSumType) {
        CYUpdateManager.ChecksumType.sum -> {
            var requiredSum = 0
            data.slice(0..<dataLength).forEach {
                requiredSum += it
            }

            var total = 0

            // Adds the first dataLength bytes as unsigned values.
            for (idx in (dataLength - 1) downTo 0 ) {
                total += data[idx].toInt().and(0xFF)
            }


            // Returns the two's complement, so adding it to the total gives zero; bytes 0x01 and
            // 0x02 sum to 3, which returns -3.
            return total.inv() + 1
        }
        CYUpdateManager.ChecksumType.crc16 -> {
            return Crc16.crc16(data, dataLength)
        }
    }
}

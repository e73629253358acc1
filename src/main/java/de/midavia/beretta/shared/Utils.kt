/*
 * Small string and byte array helpers.
 */
package de.midavia.beretta.shared

fun String.isIPv4(): Boolean {
    val ipv4Pattern =
        "^((25[0-5]|(2[0-4]|1\\d|[1-9]|)\\d)\\.?\\b){4}$".toRegex()
    return ipv4Pattern.matches(this)
}

// Drops trailing zero bytes
fun ByteArray.trim(): ByteArray {
    val i = indexOfLast { it != 0.toByte() } + 1
    return copyOf(i)
}

/**
 * Removes every zero byte, wherever it is; trim removes only the trailing ones.
 */
fun ByteArray.removeZeros(): ByteArray = this.filter { it != 0.toByte() }.toByteArray()

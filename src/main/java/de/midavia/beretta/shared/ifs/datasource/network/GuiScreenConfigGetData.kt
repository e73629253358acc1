/*
 * Encodes profile and screen indices as two bytes, each cut to its low eight bits.
 */
package de.midavia.beretta.shared.ifs.datasource.network

data class GuiScreenConfigGetData(
    val profileIdx: Int,
    val screenIdx: Int
) {
    fun encode(): ByteArray {
        val configBuffer = byteArrayOf(profileIdx.toByte(), screenIdx.toByte())
        return configBuffer
    }
}

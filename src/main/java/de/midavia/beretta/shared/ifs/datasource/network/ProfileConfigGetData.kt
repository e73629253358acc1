/*
 * Encodes a request for one profile as a single byte holding its index.
 */
package de.midavia.beretta.shared.ifs.datasource.network

data class ProfileConfigGetData(val profileIdx: Int) {
    fun encode(): ByteArray {
        return byteArrayOf(
            profileIdx.toByte()
        )
    }
}

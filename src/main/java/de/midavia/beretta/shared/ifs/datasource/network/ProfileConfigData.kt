/*
 * Converts a profile configuration to and from its little-endian byte form. decode reads the
 * fields in this order: an index byte, an enabled byte, a 16-byte name, six screen bytes, a
 * one-byte device count, and then 6-byte device ids. encode writes the same fields in the same
 * order. Both methods rely on the same 24-byte header before the count, so a change to one field
 * width must be made in both.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import de.midavia.beretta.shared.removeZeros
import de.midavia.beretta.shared.trim
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class ProfileConfigData(
    val profileIdx: Int,
    val enabled: Boolean,
    val profileName: String,
    val screenType: List<Screen>,
    val activatedBleDeviceIds: Array<ByteArray>,
) {
    companion object Factory {
        /**
         * This is also the width of the screen block in the byte form; encode hardcodes the same
         * six slots.
         */
        const val mNUM_SCREENS_PER_PROFILE = 6

        fun decode(bytes: ByteArray): ProfileConfigData {
            val buffer = ByteBuffer.wrap(bytes)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            val profileIdx = buffer.get().toInt()
            // Only the exact byte 1 counts as enabled; every other value yields false.
            val activated = buffer.get() == 1.toByte()
            val profileNameBuffer = ByteArray(16)
            buffer.get(profileNameBuffer, 0, profileNameBuffer.size)
            val trimmedProfileName = profileNameBuffer.trim()
            val profileName = String(trimmedProfileName)
            val profileScreensAsInt: List<Int> = mutableListOf<Int>().apply {
                for (i in 0 until mNUM_SCREENS_PER_PROFILE) {
                    add(buffer.get().toInt())
                }
            }
            val profileScreens = mutableListOf<Screen>().apply {
                for (screenByte in profileScreensAsInt) {
                    // A byte that matches no Screen value is dropped, so the list may hold fewer
                    // than six entries and the later entries shift forward.
                    Screen.values().find { it.value == screenByte.toByte() }?.let { add(it) }
                }
            }
            val numActivatedBleDevices = buffer.get().toInt()
            val activatedBleDeviceIds = mutableListOf<ByteArray>().apply {
                // Each id is copied as 6 raw bytes; with a count of 2 the loop consumes 12 bytes
                // after the count byte.
                for (i in 0 until numActivatedBleDevices) {
                    val pin = ByteArray(6)
                    buffer.get(pin, 0, pin.size)
                    add(pin)
                }
            }.toTypedArray()
            return ProfileConfigData(
                profileIdx = profileIdx,
                enabled = activated,
                profileName = profileName,
                screenType = profileScreens,
                activatedBleDeviceIds = activatedBleDeviceIds,
            )
        }
    }

    /**
     * The buffer size is exact: with two 6-byte ids it allocates 24 + 1 + 12 = 37 bytes, and the
     * puts below fill it completely before array() returns it.
     */
    fun encode(): ByteArray {
        // Fixed 24-byte header, then the device count and the device ids
        val byteBuffer = ByteBuffer.allocate(24 + 1 + activatedBleDeviceIds.sumOf { it.size })
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.put(profileIdx.toByte())
        byteBuffer.put((if (enabled) 1.toByte() else 0.toByte()))
        val profileNameBytes = ByteArray(16)
        // Name bytes past the sixteenth are skipped and shorter names leave trailing zeros, so the
        // name field stays exactly 16 bytes.
        for ((i, nameByte) in profileName.toByteArray().removeZeros().withIndex()) {
            if (i <= 15) {
                profileNameBytes[i] = nameByte
            }
        }
        byteBuffer.put(profileNameBytes)
        val screenTypes = ByteArray(6)
        // Screens past the sixth are ignored, and unfilled slots keep the byte 0.
        for ((i, screenEnum) in screenType.withIndex()) {
            if (i <= 5) {
                screenTypes[i] = screenEnum.value
            }
        }
        byteBuffer.put(screenTypes)
        byteBuffer.put(activatedBleDeviceIds.size.toByte())
        for (i in activatedBleDeviceIds) {
            byteBuffer.put(i)
        }
        return byteBuffer.array()
    }
}

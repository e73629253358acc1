/*
 * Converts widget placement config to and from an eight-byte little-endian record. The record
 * holds x, y and type as 16-bit values, then one anchor byte and one setting byte. encode writes
 * the fields in the same order that decode reads them, so in-range values round-trip.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class GuiWidgetConfigData(
    val x: Int,
    val y: Int,
    val widgetType: Int,
    val posAnchor: Int,
    val setting: Int) {

    fun encode(): ByteArray {
        val configBuffer = ByteBuffer.wrap(ByteArray(GuiWidgetConfigData.SIZE))
        // The byte order must be set before any putShort, or the values would be written
        // big-endian.
        configBuffer.order(ByteOrder.LITTLE_ENDIAN)
        // Each value is cut to 16 bits, so an x of 70000 is written as 4464.
        configBuffer.putShort(x.toShort())                        // position x
        configBuffer.putShort(y.toShort())                        // position y
        configBuffer.putShort(widgetType.toShort())               // widget type
        // Anchor and setting keep only their low byte.
        configBuffer.put(posAnchor.toByte())                      // position anchor
        configBuffer.put(setting.toByte())                        // setting

        return configBuffer.array()
    }

    companion object Factory {
        const val SIZE=8
        fun decode(bytes: ByteArray): GuiWidgetConfigData {
            val byteBuffer = ByteBuffer.wrap(bytes)
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            val x = byteBuffer.short.toInt()
            val y = byteBuffer.short.toInt()
            val widgetType = byteBuffer.short.toInt()
            // get() is signed, so an anchor byte 0xF0 decodes as -16, not 240.
            val posAnchor = byteBuffer.get().toInt()
            val setting = byteBuffer.get().toInt()

            return GuiWidgetConfigData(
                x = x,
                y = y,
                widgetType = widgetType,
                posAnchor = posAnchor,
                setting = setting
            )
        }
    }

}

/*
 * Decodes a little-endian widget attribute record into a type and a maximum width and height.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class GuiWidgetAttributeData(
    val widgetType: Int,
    val widgetMaxWidth: Int,
    val widgetMaxHeight: Int
) {
    companion object {
        /**
         * SIZE is eight, but decode reads only the first six bytes and ignores the rest.
         */
        const val SIZE=8
        /**
         * Throws BufferUnderflowException when given fewer than six bytes.
         */
        fun decode(bytes: ByteArray): GuiWidgetAttributeData {
            val byteBuffer = ByteBuffer.wrap(bytes)
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)

            // Shorts are signed, so a raw 0xFFFF decodes as -1.
            val widgetType = byteBuffer.getShort().toInt()
            val widgetMaxWidth = byteBuffer.getShort().toInt()
            val widgetMaxHeight = byteBuffer.getShort().toInt()

            return GuiWidgetAttributeData(
                widgetType = widgetType,
                widgetMaxWidth = widgetMaxWidth,
                widgetMaxHeight = widgetMaxHeight
            )
        }
    }
}

/*
 * Decodes a little-endian byte record that holds the display size and the supported button-handler
 * and widget attribute entries into an immutable data class. The 8-byte header holds the width,
 * height and widget count as shorts, then the handler count as one byte and one skipped byte.
 * After the header come one 4-byte block per handler and one 8-byte block per widget, and each
 * block is passed to its own decoder.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import java.nio.ByteBuffer
import java.nio.ByteOrder
import timber.log.Timber

data class GuiFeatureData (
    val screenWidth: Int,
    val screenHeight: Int,
    val numSupportedWidgets: Int,
    val numSupportedButtonHandlers: Int,
    val buttonHandlerAttributes: List<GuiButtonHandlerAttributeData>,
    val widgetAttributes: List<GuiWidgetAttributeData>

) {
    companion object Factory {
        fun decode(bytes: ByteArray) : GuiFeatureData {
            val bb = ByteBuffer.wrap(bytes)
            bb.order(ByteOrder.LITTLE_ENDIAN)
            val screenWidth = bb.short
            val screenHeight = bb.short
            val numSupportedWidgets = bb.short
            val numSupportedButtonHandler = bb.get()
            bb.get() // reserved byte

            val buttonHandlerAttributes = mutableListOf<GuiButtonHandlerAttributeData>()
            // Handler blocks come before widget blocks in the payload, even though the widget
            // count is read first, so swapping these loops would misalign every entry.
            repeat(numSupportedButtonHandler.toInt()) {
                val bytes = ByteArray(4)
                // ByteBuffer.get throws BufferUnderflowException if the payload ends before all
                // the counted blocks have been read.
                bb.get(bytes, 0, bytes.size)
                val buttonAttribute = GuiButtonHandlerAttributeData.decode(bytes)
                buttonHandlerAttributes.add(buttonAttribute)
            }

            val widgetAttributes = mutableListOf<GuiWidgetAttributeData>()
            repeat(numSupportedWidgets.toInt()) {
                val bytes = ByteArray(8)
                bb.get(bytes, 0, bytes.size)
                val widgetAttribute = GuiWidgetAttributeData.decode(bytes)
                widgetAttributes.add(widgetAttribute)
            }

            val data =
                GuiFeatureData(
                    screenWidth.toInt(),
                    screenHeight.toInt(),
                    numSupportedWidgets.toInt(),
                    numSupportedButtonHandler.toInt(),
                    buttonHandlerAttributes.toList(),
                    widgetAttributes.toList()
                )

            Timber.i("Decoded: $data")

            return data
        }
    }

}

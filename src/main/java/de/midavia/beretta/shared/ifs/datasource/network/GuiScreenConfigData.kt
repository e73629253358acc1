/*
 * Converts one screen's configuration between a little-endian byte layout and a data class. decode
 * reads a 4-byte header (profile, screen, widget count and one skipped byte), a 16-byte name and a
 * 4-byte ballistic engine block. It then reads a fixed number of 4-byte button handler blocks, set
 * by GuiButtons.eGUIBTN_COUNT, and numWidgets 8-byte widget blocks. encode writes the same
 * sequence back in the same order.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import de.midavia.beretta.shared.removeZeros
import de.midavia.beretta.shared.trim
import java.nio.ByteBuffer
import java.nio.ByteOrder

data class GuiScreenConfigData (
    val profileIdx: Int,
    val screenIdx: Int,
    val numWidgets: Int,
    val screenName: String,
    val ballisticEngine: BallisticEngineConfigData,
    val buttonHandlers: List<GuiButtonHandlerAttributeData>,
    val widgetConfig: List<GuiWidgetConfigData>
) {
    companion object Factory {
        fun decode(bytes: ByteArray) : GuiScreenConfigData {
            val bb = ByteBuffer.wrap(bytes)
            bb.order(ByteOrder.LITTLE_ENDIAN)
            val profileIdx: Byte = bb.get()
            val screenIdx: Byte = bb.get()
            val numWidgets: Byte = bb.get()
            bb.get() // reserved byte
            val screenNameBytes = ByteArray(16)
            bb.get(screenNameBytes, 0, screenNameBytes.size)
            // The fixed 16-byte name field goes through the shared trim helper before it is
            // decoded as UTF-8.
            val screenName = String(screenNameBytes.trim(), Charsets.UTF_8)

            val ballisticEngineBytes = ByteArray(4)
            bb.get(ballisticEngineBytes, 0, ballisticEngineBytes.size)
            val ballisticEngine = BallisticEngineConfigData.decode(ballisticEngineBytes)

            val buttonHandlers = mutableListOf<GuiButtonHandlerAttributeData>()
            // The handler count comes from eGUIBTN_COUNT and is not read from the payload, so
            // every record is expected to carry that many handler blocks.
            repeat(GuiButtons.eGUIBTN_COUNT.value) {
                val bytes = ByteArray(4)
                bb.get(bytes, 0, bytes.size)
                buttonHandlers.add( GuiButtonHandlerAttributeData.decode(bytes))
            }

            val widgetConfig = mutableListOf<GuiWidgetConfigData>()
            repeat(numWidgets.toInt()) {
                val bytes = ByteArray(8)
                bb.get(bytes, 0, bytes.size)
                widgetConfig.add(GuiWidgetConfigData.decode(bytes))
            }

            return GuiScreenConfigData(
                profileIdx.toInt(),
                screenIdx.toInt(),
                numWidgets.toInt(),
                screenName,
                ballisticEngine,
                buttonHandlers,
                widgetConfig
            )
        }
    }

    fun encode() : ByteArray {
        var outputFragments: ByteArray

        // The buffer starts zeroed and only three bytes are put into it, so the fourth stays zero
        // as the reserved byte. The default byte order does not matter here because only single
        // bytes are written.
        val groupHeader = ByteBuffer.wrap(ByteArray(4))
        val screenNameBytes = ByteArray(16)

        // convert string to byte array without zero bytes and copy into fixed length container
        val bytes = screenName.toByteArray(Charsets.UTF_8).removeZeros()
        // At most 16 bytes are copied: a 20-byte name keeps its first 16 bytes, and a 5-byte name
        // fills indexes 0..4 while the rest stay zero. An empty name gives the range 0..-1, which
        // copies nothing.
        for (i in 0..minOf(screenNameBytes.size-1, bytes.size-1)) {
            screenNameBytes[i] = bytes[i]
        }

        // encode fields
        groupHeader.put(profileIdx.toByte())
        groupHeader.put(screenIdx.toByte())
        groupHeader.put(numWidgets.toByte())
        val encodedButtonHandlers = mutableListOf<ByteArray>()
        buttonHandlers.forEach {
            val buttonData = it.encode()
            encodedButtonHandlers.add(buttonData)
        }

        val encodedWidgets = mutableListOf<ByteArray>()
        widgetConfig.forEach{
            val widgetData = it.encode()
            encodedWidgets.add(widgetData)
        }
        // The buffers are sized at 4 bytes per handler and 8 bytes per widget, the same block
        // sizes decode reads. put throws BufferOverflowException if an encoded entry is longer
        // than its slot.
        val encodedButtonHandlerBuffer = ByteBuffer.wrap(ByteArray(encodedButtonHandlers.size * 4))
        encodedButtonHandlers.forEach { encodedButtonHandlerBuffer.put(it)}
        val encodedWidgetsBuffer = ByteBuffer.wrap(ByteArray(encodedWidgets.size * 8))
        encodedWidgets.forEach {encodedWidgetsBuffer.put(it)}

        // The concatenation follows the decode order: header, name, engine, handlers, then
        // widgets.
        outputFragments = (groupHeader.array() + screenNameBytes + ballisticEngine.encode() + encodedButtonHandlerBuffer.array() + encodedWidgetsBuffer.array())

        return outputFragments
    }
}

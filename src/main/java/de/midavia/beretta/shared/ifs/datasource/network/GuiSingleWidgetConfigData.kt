/*
 * Builds a single-widget payload from profile, screen and widget index bytes, followed by the
 * widget's eight-byte config.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import java.nio.ByteBuffer

data class GuiSingleWidgetConfigData(
    val profileIdx: Int,
    val screenIdx: Int,
    val widgetIdx: Int,
    val widgetConfigData: GuiWidgetConfigData,
) {
    fun encode(): ByteArray {
        // The fourth byte is never written and stays zero, so the config starts at offset four.
        val configBuffer = ByteBuffer.wrap(ByteArray(4))

        // profile index
        configBuffer.put(profileIdx.toByte())
        // screen index
        configBuffer.put(screenIdx.toByte())
        // widget index
        configBuffer.put(widgetIdx.toByte())
        // widget config
        val buff = configBuffer.array() + widgetConfigData.encode()
        return buff
    }
}

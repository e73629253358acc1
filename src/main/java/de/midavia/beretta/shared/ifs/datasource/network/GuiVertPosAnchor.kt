/*
 * Vertical anchor codes sit in the high nibble, which eGUIVPOS_MASK selects.
 */
package de.midavia.beretta.shared.ifs.datasource.network

enum class GuiVertPosAnchor(override val value: Byte) : GuiAnchorPos {
    eGUIVPOS_TOP(0),
    eGUIVPOS_MIDDLE(16),
    eGUIVPOS_BOTTOM(32),
    eGUIVPOS_MASK((0xf0).toByte());
}

/*
 * Maps horizontal anchor names to the byte codes exposed through GuiAnchorPos.
 */
package de.midavia.beretta.shared.ifs.datasource.network

enum class GuiHorPosAnchor(override val value: Byte) : GuiAnchorPos {
    eGUIHPOS_LEFT(0),
    eGUIHPOS_CENTER(1),
    eGUIHPOS_RIGHT(2),
    eGUIHPOS_MASK(0xF);
}

/*
 * Indices of the five GUI buttons; eGUIBTN_COUNT's value 5 equals the number of entries before it.
 */
package de.midavia.beretta.shared.ifs.datasource.network

enum class GuiButtons(val value: Int) {
    eGUIBTN_UP(0),
    eGUIBTN_DOWN(1),
    eGUIBTN_LEFT(2),
    eGUIBTN_RIGHT(3),
    eGUIBTN_CENTER(4),
    eGUIBTN_COUNT(5)
}

/*
 * Contract for GUI anchor positions that carry a single byte wire value.
 */
package de.midavia.beretta.shared.ifs.datasource.network

interface GuiAnchorPos {
    val value: Byte
}

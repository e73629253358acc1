/*
 * Callbacks for selecting or deselecting all items at once.
 */
package de.midavia.beretta.core

interface MultiSelectCallback {
    fun onSelectAll()
    fun onDeselectAll()
}

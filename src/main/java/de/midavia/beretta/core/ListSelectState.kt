/*
 * List selection mode: single, or multi with a mutable selection and listeners.
 */
package de.midavia.beretta.core

sealed class ListSelectState {
    object SingleSelect : ListSelectState()
    class MultiSelect<T>(val selection: MutableList<T> = mutableListOf()) : ListSelectState() {
        val listeners = mutableListOf<MultiSelectCallback>()
    }
}

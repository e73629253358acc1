/*
 * Immutable per-field form state: an optional value plus touched and dirty flags, all defaulting
 * to empty or false.
 */
package de.midavia.beretta.components.form

data class FormControlState<T>(
    val value: T? = null,
    val touched: Boolean = false,
    val dirty: Boolean = false
)

/*
 * Describes a labelled dropdown form field, which reports the chosen option through the
 * optionSelected callback.
 */
package de.midavia.beretta.components

data class DropdownSelect<T>(
    val label: String,
    val options: List<SpinnerOptionsWrapper<T>>,
    val enabled: Boolean,
    val optionSelected: (SpinnerOptionsWrapper<T>) -> Unit
) : FormWidget()

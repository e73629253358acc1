/*
 * Labeled form widget for picking one of its wrapped options through optionSelected.
 */
package de.midavia.beretta.components

data class SliderSelect<T>(
    val label: String,
    val options: List<SpinnerOptionsWrapper<T>>,
    val enabled: Boolean,
    val optionSelected: (option: SpinnerOptionsWrapper<T>) -> Unit
) : FormWidget()

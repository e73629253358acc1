/*
 * Labeled text form widget whose value may be null; edits arrive through onValueChanged.
 */
package de.midavia.beretta.components

data class TextInputField(
    val label: String,
    val value: String?,
    val enabled: Boolean,
    val onValueChanged: (String) -> Unit
) : FormWidget()

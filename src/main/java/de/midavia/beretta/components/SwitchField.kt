/*
 * Labeled on/off form widget holding its current value and a change callback.
 */
package de.midavia.beretta.components

data class SwitchField(
    val label: String,
    val value: Boolean,
    val enabled: Boolean,
    val onCheckedChanged: (Boolean) -> Unit
) : FormWidget()

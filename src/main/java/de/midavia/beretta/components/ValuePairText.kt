package de.midavia.beretta.components

/**
 * A label and its value, shown on one row with the value at the end.
 */
data class ValuePairText(val key: String, val value: String) : TextWidget()

/*
 * Holds the text of a footer widget; as a data class it compares by value.
 */
package de.midavia.beretta.components

data class FooterText(val text: String) : TextWidget()

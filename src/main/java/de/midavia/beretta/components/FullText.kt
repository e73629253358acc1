/*
 * Holds a text widget with an optional maxLines, where null means no line count is given.
 */
package de.midavia.beretta.components

data class FullText(val text: String, val maxLines: Int?) : TextWidget()

/*
 * Sealed base for form widgets, so subclasses like DropdownSelect must share this package and
 * module.
 */
package de.midavia.beretta.components

sealed class FormWidget : Widget()

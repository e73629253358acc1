/*
 * Sealed base type for text widgets, itself a kind of Widget.
 */
package de.midavia.beretta.components

sealed class TextWidget : Widget()

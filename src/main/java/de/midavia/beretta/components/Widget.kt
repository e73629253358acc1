/*
 * Sealed root type, so when-expressions over its subclasses can be exhaustive.
 */
package de.midavia.beretta.components

sealed class Widget

/*
 * Option entry; selected is a var, so flipping it changes equality and hash code.
 */
package de.midavia.beretta.components

data class SpinnerOptionsWrapper<out T>(val position: Int, val name: String, var selected: Boolean, val data: T)

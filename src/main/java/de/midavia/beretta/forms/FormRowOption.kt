/*
 * Abstract base for option entries that expose one typed value.
 */
package de.midavia.beretta.forms

abstract class FormRowOption<T> {
    abstract val value: T
}

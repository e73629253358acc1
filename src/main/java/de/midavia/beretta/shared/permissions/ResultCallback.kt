/*
 * Holder for a callback that is invoked with a result of type T.
 */
package de.midavia.beretta.shared.permissions

interface ResultCallback<T> {
    val onResult: (T) -> Unit
}

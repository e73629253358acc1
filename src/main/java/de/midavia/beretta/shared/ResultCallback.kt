/*
 * Wraps one function that receives a result of type T.
 */
package de.midavia.beretta.shared

interface ResultCallback<T> {
    val onResult: (result: T) -> Unit
}

/*
 * Passes the Exception-typed error unchanged to a Throwable-typed callback.
 */
package de.midavia.beretta.shared.model

internal class SendTemperatureCallback(private val callback: (Throwable?) -> Unit): (Exception?) -> Unit {
    override operator fun invoke(error: Exception?) = callback.invoke(error)
}

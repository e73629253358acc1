/*
 * Passes the send error, or null, unchanged to a Throwable-typed callback.
 */
package de.midavia.beretta.shared.model

class SendGuiCallback(private val callback: (Throwable?) -> Unit) : (Exception?) -> Unit {

    override fun invoke(error: Exception?) {
        callback(error)
    }

}

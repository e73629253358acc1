/*
 * Adapts a Throwable handler to an (Exception) -> Unit by forwarding each exception unchanged.
 */
package de.midavia.beretta.shared.model

internal class DeleteBleDeviceCallback(private val callback: (Throwable) -> Unit) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        callback.invoke(e)
    }
}

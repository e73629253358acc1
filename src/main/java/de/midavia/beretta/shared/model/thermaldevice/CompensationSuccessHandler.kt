/*
 * Reports a finished compensation write by calling back with a null error; the response bytes are
 * ignored.
 */
package de.midavia.beretta.shared.model.thermaldevice

internal class CompensationSuccessHandler(
        private val callback: (Exception?) -> Unit
) : (ByteArray) -> Unit {
    override fun invoke(it: ByteArray) {
        callback(null)
    }
}

/*
 * Handles the save that ends the serial-name write: an error closes the producer with that
 * exception, and success emits a last Unit and then closes normally, which lets awaitClose return.
 */
package de.midavia.beretta.shared.model

import kotlinx.coroutines.channels.ProducerScope

import timber.log.Timber

class SerialNameFinalCommandCallback(
    private val scope: ProducerScope<Unit>
) : (VeracityPHDevice.VeracityPHCommands, Exception?) -> Unit {
    override fun invoke(command: VeracityPHDevice.VeracityPHCommands, result: Exception?) {
        when {
            result != null -> {
                Timber.e(result)
                scope.close(result)
            }

            else -> {
                scope.trySend(Unit)
                scope.close()
            }
        }
    }
}

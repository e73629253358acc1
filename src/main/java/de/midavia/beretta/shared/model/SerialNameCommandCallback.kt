/*
 * Relays each intermediate serial-name step: an error closes the producer with that exception, and
 * success emits one Unit without closing, leaving closing to the final save callback.
 */
package de.midavia.beretta.shared.model

import kotlinx.coroutines.channels.ProducerScope

import timber.log.Timber

class SerialNameCommandCallback(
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
            }
        }
    }
}

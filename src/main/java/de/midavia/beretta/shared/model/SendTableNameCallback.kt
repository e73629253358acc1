/*
 * Bridges a command callback into a producer scope: an error is logged and closes the channel with
 * it, while success sends one Unit and leaves it open.
 */
package de.midavia.beretta.shared.model

import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

internal class SendTableNameCallback(
    private val producerScope: ProducerScope<Unit>
) : (VeracityPHDevice.VeracityPHCommands, Exception?) -> Unit {
    override fun invoke(command: VeracityPHDevice.VeracityPHCommands, e: Exception?) {
        if (e != null) {
            Timber.e(e)
            producerScope.close(e)
        } else {
            producerScope.trySend(Unit)
        }
    }
}

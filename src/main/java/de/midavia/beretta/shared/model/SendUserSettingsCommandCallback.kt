/*
 * Reports a finished command to a Unit callback flow; an error is logged and closes the flow,
 * while success emits Unit and keeps it open for later commands.
 */
package de.midavia.beretta.shared.model

import kotlinx.coroutines.channels.ProducerScope

import timber.log.Timber

private class SendUserSettingsCommandCallback(
    private val callbackFlow: ProducerScope<Unit>
) : (VeracityPHDevice.VeracityPHCommands, Exception?) -> Unit {

    override fun invoke(command: VeracityPHDevice.VeracityPHCommands, error: Exception?) {
        if (error != null) {
            Timber.e(error)
            callbackFlow.close(error)
        } else {
            callbackFlow.trySend(Unit)
        }
    }

}

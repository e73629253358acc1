/*
 * Ends a Unit callback flow after the last command: an error is logged and closes the flow with
 * that error, while success emits one Unit and then closes it normally.
 */
package de.midavia.beretta.shared.model

import kotlinx.coroutines.channels.ProducerScope

import timber.log.Timber

private class SendUserSettingsFinalCommandCallback(
    private val callbackFlow: ProducerScope<Unit>
) : (VeracityPHDevice.VeracityPHCommands, Exception?) -> Unit {

    override fun invoke(command: VeracityPHDevice.VeracityPHCommands, error: Exception?) {
        if (error != null) {
            Timber.e(error)
            callbackFlow.close(error)
        } else {
            callbackFlow.trySend(Unit)
            callbackFlow.close()
        }
    }

}

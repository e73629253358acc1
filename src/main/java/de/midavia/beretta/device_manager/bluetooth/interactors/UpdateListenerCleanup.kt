package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager
import de.midavia.beretta.shared.bluetooth.cypress.UpdateManagerCallback

import timber.log.Timber

/**
 * Runs when the update flow closes: removes this run's callback so it no longer reaches a closed
 * channel, and cancels the manager's pending timeout and send jobs.
 */
internal class UpdateListenerCleanup(
    private val updateManager: CYUpdateManager,
    private val callback: UpdateManagerCallback
) : () -> Unit {
    override fun invoke() {
        Timber.i("Closed")
        updateManager.unregisterListener(callback)
        updateManager.timeoutJob?.cancel()
        updateManager.sendJob?.cancel()
    }
}

/*
 * Cleanup action, logged as Closed: it unregisters the given callback from the interactor's
 * cyUpdateManagerIFS, tears down the bootloader connection if one is open, and cancels the update
 * manager's send and timeout jobs.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.bluetooth.cypress.UpdateManagerCallback
import de.midavia.beretta.shared.model.OTABootloader

import kotlin.jvm.internal.Ref

import timber.log.Timber

internal class CloseCleanupAction(
    private val callback: UpdateManagerCallback,
    private val bootloader: Ref.ObjectRef<OTABootloader>,
    private val interactor: UpdateBleChipFirmwareInteractor
) : () -> Unit {
    override fun invoke() {
        Timber.i("Closed")
        interactor.cyUpdateManagerIFS.unregisterListener(callback)

        // The bootloader reference may be unset, so teardown runs only when connected is true and
        // device() returns non-null.
        if (bootloader.element?.connected == true) {
            if (bootloader.element!!.device() != null) {
                BleOperationManager.teardownConnection(bootloader.element!!.device()!!)
            }
        }

        // Both jobs are nullable, so a job that was never started is simply skipped.
        interactor.cyUpdateManagerIFS.sendJob?.cancel()
        interactor.cyUpdateManagerIFS.timeoutJob?.cancel()
    }
}

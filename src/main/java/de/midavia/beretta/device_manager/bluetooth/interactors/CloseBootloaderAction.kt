/*
 * Ends a bootloader session as a no-argument callback. It detaches the callback listener from the
 * LRF update manager, tears down the BLE connection if a connected bootloader is stored, and then
 * cancels the manager's send and timeout jobs.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.bluetooth.cypress.UpdateManagerCallback
import de.midavia.beretta.shared.model.OTABootloader
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class CloseBootloaderAction(
    private val callback: UpdateManagerCallback,
    private val bootloaderRef: Ref.ObjectRef<OTABootloader?>,
    private val interactor: UpdateBleChipFirmwareInteractor,
) : () -> Unit {
    override fun invoke() {
        Timber.i("Closed")
        interactor.cyUpdateManagerLRF.unregisterListener(callback)
        // When no bootloader is stored or it is already disconnected, teardown is skipped but both
        // jobs are still cancelled.
        if (bootloaderRef.element != null && bootloaderRef.element!!.connected) {
            if (bootloaderRef.element!!.device() != null) {
                BleOperationManager.teardownConnection(bootloaderRef.element!!.device()!!)
            }
        }
        interactor.cyUpdateManagerLRF.sendJob?.cancel()
        interactor.cyUpdateManagerLRF.timeoutJob?.cancel()
    }

}

/*
 * A no-argument callback that reconnects to a known device during an SoC update. It clears the
 * update manager's pending jobs and reports a scan step. It then forwards the scan-and-connect
 * flow's steps to the shared producer through DeviceStepCollector.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.IndeterminateStepType
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

import timber.log.Timber

internal class LaunchUpdateBlock(
    private val updateManager: CYUpdateManager,
    private val scope: ProducerScope<UpdateStep<BLEDevice>>,
    private val knownDevice: KnownDevices,
    private val interactor: UpdateBleChipFirmwareInteractor
) : () -> Unit {

    override fun invoke() {
        launchUpdate()
    }

    private fun launchUpdate() {
        // The new scope is independent of the producer, so invoke returns at once and closing the
        // producer does not cancel this coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            // Either job may be null, in which case nothing is cancelled.
            updateManager.timeoutJob?.cancel()
            updateManager.sendJob?.cancel()

            scope.trySend(
                UpdateStep.IndeterminateStep(
                    updateType = UpdateType.SoCUpdate,
                    type = IndeterminateStepType.ScanForDevice(knownDevice)
                )
            )

            try {
                val flow = interactor
                    .scanAndConnectSpecificDeviceInteractor
                    .execute(knownDevice)
                flow.collect(
                    DeviceStepCollector(scope)
                )
            } catch (e: Exception) {
                Timber.e(e)
                scope.trySend(UpdateStep.StepFailed(UpdateType.SoCUpdate, e))
                scope.close(e)
            }
        }
    }
}

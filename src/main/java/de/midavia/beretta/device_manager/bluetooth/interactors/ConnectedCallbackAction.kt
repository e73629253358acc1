/*
 * Runs once a connection is reported. It cancels the pending timeout, then on an IO coroutine
 * announces a scan for the IFS device, scans for it and connects to it. It sends the device as the
 * result and closes the producer channel, or closes the channel with the error if the scan fails.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.IndeterminateStepType
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

import timber.log.Timber

internal class ConnectedCallbackAction(
    private val interactor: UpdateBleChipFirmwareInteractor,
    private val scope: ProducerScope<UpdateStep<IFSDevice>>
) : () -> Unit {
    override fun invoke() {
        // Cancelled first so the timeout job cannot fire while the scan below is still running.
        interactor.cyUpdateManagerIFS.timeoutJob?.cancel()
        // This is a fresh scope with no parent, so the coroutine is not tied to the producer
        // scope's lifetime.
        CoroutineScope(Dispatchers.IO).launch {
            scope.trySend(
                UpdateStep.IndeterminateStep(
                    UpdateType.SoCUpdate,
                    IndeterminateStepType.ScanForDevice(KnownDevices.IFS)
                )
            )

            try {
                // Scan for the IFS and connect to it
                interactor.scanAndConnectSpecificDeviceInteractor.execute(KnownDevices.IFS).collect {
                    Timber.i("Successfully connected")
                    // The emitted device is cast to IFSDevice and reported as the result; closing
                    // the channel right after ends the update flow normally.
                    scope.trySend(UpdateStep.ResultStep(UpdateType.SoCUpdate, result = (it as IFSDevice)))
                    scope.channel.close()
                }
            } catch (e: Exception) {
                // Scan or connect failures are logged and end the update flow with the error.
                Timber.e(e)
                scope.trySend(UpdateStep.StepFailed(UpdateType.SoCUpdate, e))
                scope.channel.close(e)
            }
        }
    }
}

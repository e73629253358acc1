/*
 * Reconnects to the LRF as a no-argument callback. It cancels the update manager's timeout job,
 * then in a new IO coroutine reports a scan step, scans for and connects to the LRF, and sends the
 * connected device as the result. The first result closes the update channel. Any exception from
 * scanning, connecting or the cast is logged, reported as StepFailed, and closes the channel with
 * that error.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.model.IndeterminateStepType
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.LRFDevice
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class ConnectAfterTimeoutAction(
    private val interactor: UpdateBleChipFirmwareInteractor,
    private val scope: ProducerScope<UpdateStep<LRFDevice>>,
) : () -> Unit {
    override fun invoke() {
        interactor.cyUpdateManagerLRF.timeoutJob?.cancel()
        // The coroutine runs in its own scope and not in the producer scope, so invoke returns at
        // once and closing the channel does not cancel it.
        CoroutineScope(Dispatchers.IO).launch {
            scope.trySend(
                UpdateStep.IndeterminateStep(
                    UpdateType.SoCUpdate,
                    IndeterminateStepType.ScanForDevice(KnownDevices.LRF)
                )
            )
            try {
                interactor.scanAndConnectSpecificDeviceInteractor.execute(KnownDevices.LRF)
                    .collect { connectedDevice ->
                        Timber.i("Successfully connected")
                        // A non-LRF result throws here. It is caught below, logged, and the
                        // channel is closed with the error.
                        val connectedLrf = connectedDevice as LRFDevice
                        scope.trySend(
                            UpdateStep.ResultStep(
                                UpdateType.SoCUpdate, null, connectedLrf
                            )
                        )
                        // After this close, any later emission is sent to a closed channel and is
                        // dropped by trySend.
                        scope.channel.close()
                    }
            } catch (e: Exception) {
                Timber.e(e)
                scope.trySend(UpdateStep.StepFailed(UpdateType.SoCUpdate, e))
                // Collectors receive the StepFailed step first and then see e as the close cause.
                scope.close(e)
            }
        }
    }
}

/*
 * Error callback for the SoC update. It logs the exception and offers a StepFailed step to the
 * producer. It then closes the channel with the same exception, so collectors get the failure step
 * before the stream ends with that error.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.cypress.UpdateProgressData
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType

import kotlinx.coroutines.channels.ProducerScope

import timber.log.Timber

internal class OnUpdateError(
    private val scope: ProducerScope<UpdateStep<BLEDevice>>
) : (UpdateProgressData, Exception) -> Unit {

    override fun invoke(updateProgressData: UpdateProgressData, exception: Exception) {
        Timber.e(exception)
        scope.trySend(
            UpdateStep.StepFailed(
                updateType = UpdateType.SoCUpdate,
                exception = exception
            )
        )
        scope.channel.close(exception)
    }
}

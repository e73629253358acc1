/*
 * Error path of the IFS update: it logs the exception and reports it as a failed SoC update step.
 * It then closes the producer channel with that exception, so collectors of the update steps
 * receive it.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.cypress.UpdateProgressData
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType

import kotlinx.coroutines.channels.ProducerScope

import timber.log.Timber

internal class UpdateErrorHandler(
    private val scope: ProducerScope<UpdateStep<IFSDevice>>
) : (UpdateProgressData, Exception) -> Unit {
    override fun invoke(updateProgressData: UpdateProgressData, exception: Exception) {
        Timber.e(exception)
        scope.trySend(
            UpdateStep.StepFailed(
                UpdateType.SoCUpdate, exception
            )
        )
        Timber.e(exception)
        // Closing comes after the failure step is sent, so the step is already queued when the
        // channel closes.
        scope.channel.close(exception)
    }
}

/*
 * Failure callback taking UpdateProgressData and an exception. It logs the exception, sends a
 * StepFailed step for the SoC update, and closes the channel with the same exception.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.cypress.UpdateProgressData
import de.midavia.beretta.shared.model.LRFDevice
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

internal class ReportFailure(
    private val scope: ProducerScope<UpdateStep<LRFDevice>>,
) : (UpdateProgressData, Exception) -> Unit {
    override fun invoke(updateProgressData: UpdateProgressData, exception: Exception) {
        Timber.e(exception)
        scope.trySend(
            UpdateStep.StepFailed(
                UpdateType.SoCUpdate, exception
            )
        )
        Timber.e(exception)
        // Closing after trySend keeps the order, so the queued StepFailed is delivered before
        // collectors see the close cause.
        scope.channel.close(exception)
    }
}

/*
 * Callback that turns each UpdateProgressData into a determinate SoC update step carrying its
 * progress value.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.cypress.UpdateProgressData
import de.midavia.beretta.shared.model.IndicatorStyle
import de.midavia.beretta.shared.model.LRFDevice
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType
import kotlinx.coroutines.channels.ProducerScope

internal class ReportProgress(
    private val scope: ProducerScope<UpdateStep<LRFDevice>>,
) : (UpdateProgressData) -> Unit {
    override fun invoke(progressData: UpdateProgressData) {
        // trySend drops the step instead of waiting when the channel cannot accept it, so
        // reporting progress never blocks the caller.
        scope.trySend(
            UpdateStep.DeterminateStep(
                UpdateType.SoCUpdate,
                IndicatorStyle.Determinate(progressData.progress)
            )
        )
    }

}

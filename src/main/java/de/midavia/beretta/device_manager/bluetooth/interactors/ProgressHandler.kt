/*
 * Maps each progress report from the update manager to a determinate SoC update step, passing the
 * progress value unchanged into the indicator style.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.cypress.UpdateProgressData
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.IndicatorStyle
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType

import kotlinx.coroutines.channels.ProducerScope

internal class ProgressHandler(
    private val scope: ProducerScope<UpdateStep<IFSDevice>>
) : (UpdateProgressData) -> Unit {

    override fun invoke(updateProgressData: UpdateProgressData) {
        // trySend does not suspend, so a report is dropped rather than waited on when the channel
        // cannot take it.
        scope.trySend(
            UpdateStep.DeterminateStep(
                UpdateType.SoCUpdate,
                IndicatorStyle.Determinate(updateProgressData.progress)
            )
        )
    }
}

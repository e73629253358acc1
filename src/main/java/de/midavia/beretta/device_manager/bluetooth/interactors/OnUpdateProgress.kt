/*
 * Progress callback for the SoC update that turns each report into a determinate step carrying the
 * reported progress.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.cypress.UpdateProgressData
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.IndicatorStyle
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType

import kotlinx.coroutines.channels.ProducerScope

internal class OnUpdateProgress(private val scope: ProducerScope<UpdateStep<BLEDevice>>):
    (UpdateProgressData) -> Unit {

    override fun invoke(it: UpdateProgressData) {
        // trySend never suspends, so a report that arrives after the channel has closed is dropped
        // rather than thrown.
        scope.trySend(
            UpdateStep.DeterminateStep(
                updateType = UpdateType.SoCUpdate,
                indicatorStyle = IndicatorStyle.Determinate(it.progress)
            )
        )
    }
}

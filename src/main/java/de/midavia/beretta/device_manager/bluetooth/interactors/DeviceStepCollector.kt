package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.UpdateStep
import de.midavia.beretta.shared.model.UpdateType

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Reports the device that connected after the update as the result and ends the update flow.
 */
internal class DeviceStepCollector(
    private val scope: ProducerScope<UpdateStep<BLEDevice>>
) : FlowCollector<BLEDevice> {
    override suspend fun emit(value: BLEDevice) {
        Timber.i("Successfully connected")
        scope.trySend(UpdateStep.ResultStep(UpdateType.SoCUpdate, null, value))
        // Closing after the first connected device drops any later emissions.
        scope.channel.close()
    }
}

/*
 * Collects byte arrays and passes each one unchanged and in arrival order to the LRF update
 * manager's receivedCharacteristicChanged.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import kotlinx.coroutines.flow.FlowCollector

internal class ReceivedCharacteristicForwarder(
    private val interactor: UpdateBleChipFirmwareInteractor,
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        interactor.cyUpdateManagerLRF.receivedCharacteristicChanged(value)
    }

}

/*
 * Forwards each byte array collected from a flow to the interactor's cyUpdateManagerIFS as a
 * received characteristic change, one call per value.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import kotlinx.coroutines.flow.FlowCollector

internal class CharacteristicChangedCollector(
    private val interactor: UpdateBleChipFirmwareInteractor
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        interactor.cyUpdateManagerIFS.receivedCharacteristicChanged(
            value
        )
    }
}

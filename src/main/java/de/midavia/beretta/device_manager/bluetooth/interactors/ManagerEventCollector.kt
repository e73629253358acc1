package de.midavia.beretta.device_manager.bluetooth.interactors

import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each bootloader notification unchanged to the given update manager.
 */
internal class ManagerEventCollector(
    private val updateManager: CYUpdateManager
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        updateManager.receivedCharacteristicChanged(value)
    }
}

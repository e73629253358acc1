/*
 * Collects adapter-enabled results. A true value queues the given peer-to-peer prompt operation on
 * the Wi-Fi connection manager. A false value throws AdapterNotEnabledException out of the
 * collection.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager

import de.midavia.beretta.device_manager.connection.ConnectionManagerOperation
import de.midavia.beretta.device_manager.connection.TriggerPeerToPeerPrompt
import de.midavia.beretta.shared.permissions.interactors.AdapterNotEnabledException
import kotlinx.coroutines.flow.FlowCollector

private class WifiScanResultCollector(
	val viewModel: CAPagerViewModel,
	val operation: TriggerPeerToPeerPrompt
) : FlowCollector<Boolean> {

	override suspend fun emit(value: Boolean) {
		// Each true emission enqueues the same operation again.
		if (value) {
			// Add wifi discover operation to wifi manager
			viewModel.wifiConnectionManager.addOperationToQueue(operation as ConnectionManagerOperation)
		} else throw AdapterNotEnabledException
	}
}

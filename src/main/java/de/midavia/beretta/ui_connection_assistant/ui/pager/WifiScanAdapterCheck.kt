/*
 * A suspending step in the Wi-Fi scan chain. It throws PermissionNotGrantedException when
 * permission was denied; otherwise it returns the connection manager's adapter-enabled check flow.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager

import de.midavia.beretta.shared.permissions.interactors.PermissionNotGrantedException
import kotlinx.coroutines.flow.Flow

private class WifiScanAdapterCheck(val viewModel: CAPagerViewModel) :
                suspend (Boolean) -> Flow<Boolean> {

	override suspend fun invoke(granted: Boolean): Flow<Boolean> {
		if (!granted) throw PermissionNotGrantedException
		// Check if the required adapters are enabled
		return viewModel.wifiConnectionManager.checkAdapterEnabled(viewModel.retrieveActivityResultInteractor)
	}
}

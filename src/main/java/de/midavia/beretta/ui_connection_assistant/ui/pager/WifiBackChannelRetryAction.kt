/*
 * A callback that retries by starting another Wi-Fi scan on the given view model.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager

private class WifiBackChannelRetryAction(val viewModel: CAPagerViewModel) : () -> Unit {
	override fun invoke() {
		viewModel.performWifiScan()
	}
}

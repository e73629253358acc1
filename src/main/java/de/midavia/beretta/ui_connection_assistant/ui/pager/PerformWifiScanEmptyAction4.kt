package de.midavia.beretta.ui_connection_assistant.ui.pager

/**
 * No-op callback; it behaves the same as PerformWifiScanEmptyAction3.
 */
private object PerformWifiScanEmptyAction4 : () -> Unit {
	override fun invoke() = Unit
}

/*
 * A zero-argument callback singleton that returns Unit and does nothing.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager

private object PerformWifiScanEmptyAction : () -> Unit {
	override fun invoke() = Unit
}

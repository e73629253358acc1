/*
 * A singleton no-op callback with no side effects when invoked.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager

private object WifiBackChannelEmptyAction : () -> Unit {
	override fun invoke() {}
}

/*
 * Sends the view model's selected device paired with AssistantAction.FINISH into its action
 * channel without suspending; the state must be a CAPagerState with a non-null selected device.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager

import de.midavia.beretta.core.AssistantAction

internal class WifiBackFinishAction(private val model: CAPagerViewModel) : () -> Unit {
    override fun invoke() {
        finishWithSelectedDevice()
    }

    private fun finishWithSelectedDevice() {
        model.actionChannel.trySend(
            (model.state.value as CAPagerState)
                .selectedDevice!! to AssistantAction.FINISH
        )
    }
}

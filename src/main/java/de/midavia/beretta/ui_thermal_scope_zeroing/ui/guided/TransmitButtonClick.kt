/*
 * Handles a transmit click: hides the soft keyboard if there is one, then sends the state's
 * current xOffset and yOffset as TransmitChangesToDevice.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class TransmitButtonClick(
    private val keyboardController: SoftwareKeyboardController?,
    private val events: (GuidedEvents) -> Unit,
    private val state: GuidedState,
) : Function0<Unit> {
    override fun invoke() {
        keyboardController?.hide()
        events(GuidedEvents.TransmitChangesToDevice(state.xOffset, state.yOffset))
    }
}

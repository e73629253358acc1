/*
 * Turns a selected orientation, given as two float pairs, into a SelectedOrientationChanged event;
 * the class is itself a function of those pairs, so it fits any matching callback.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import androidx.compose.ui.focus.FocusManager

internal class SelectedOrientationHandler(
    private val focusManager: FocusManager,
    private val events: (GuidedEvents) -> Unit
) : (Pair<Float, Float>, Pair<Float, Float>) -> Unit {
    override fun invoke(
        vectorFromOrigin: Pair<Float, Float>,
        vectorFromOriginPercent: Pair<Float, Float>
    ) {
        // Clearing focus first means any focused input loses focus before the event is sent.
        focusManager.clearFocus()
        events(
            GuidedEvents.SelectedOrientationChanged(
                vectorFromOrigin,
                vectorFromOriginPercent
            )
        )
    }

}

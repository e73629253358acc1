/*
 * Translates directional-pad presses into manual-adjustment move events for the caller's event
 * sink.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import de.midavia.beretta.components.dpad.DPadActions

/**
 * The four arrows each send one matching move event; any other action, including null, sends
 * nothing.
 */
internal fun ManualDPadHandler(events: (ManualEvents) -> Unit): (DPadActions?) -> Unit =
    { action ->
        when (action) {
            DPadActions.UP ->
                events(ManualEvents.MoveUp)

            DPadActions.DOWN ->
                events(ManualEvents.MoveDown)

            DPadActions.LEFT ->
                events(ManualEvents.MoveLeft)

            DPadActions.RIGHT ->
                events(ManualEvents.MoveRight)

            else -> {}
        }
    }

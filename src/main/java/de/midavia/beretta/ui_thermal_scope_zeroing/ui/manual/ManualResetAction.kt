/*
 * Builds a no-argument callback that sends the reset event each time it runs.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

internal fun ManualResetAction(events: (ManualEvents) -> Unit): () -> Unit =
    { events(ManualEvents.Reset) }

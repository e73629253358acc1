/*
 * Builds a no-argument callback that sends the factory-default event each time it runs.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

internal fun ManualFactoryDefaultAction(events: (ManualEvents) -> Unit): () -> Unit =
    { events(ManualEvents.FactoryDefault) }

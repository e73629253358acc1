/*
 * Forwards each raw horizontal-offset text change, unparsed, to the events callback as
 * HorizontalOffsetChanged.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

internal class HorizontalOffsetHandler(private val events: (GuidedEvents) -> Unit) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        events(GuidedEvents.HorizontalOffsetChanged(it))
    }
}

/*
 * Logs each vertical-offset text change at info level, then forwards the unparsed text as
 * VerticalOffsetChanged.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import timber.log.Timber

internal class VerticalOffsetHandler(private val events: (GuidedEvents) -> Unit) : Function1<String, Unit> {
    override fun invoke(it: String) {
        Timber.i("On Value change : $it")
        events(GuidedEvents.VerticalOffsetChanged(it))
    }
}

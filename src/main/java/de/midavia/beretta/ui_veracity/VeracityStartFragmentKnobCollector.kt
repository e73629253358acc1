/*
 * Empty collector that runs a Unit flow to its end.
 */
package de.midavia.beretta.ui_veracity

import kotlinx.coroutines.flow.FlowCollector

internal object VeracityStartFragmentKnobCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
    }
}

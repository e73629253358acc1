/*
 * A flow collector that shows a short disconnected toast once for every Unit the flow emits.
 */
package de.midavia.beretta.ui_veracity

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

internal class DisconnectToastCollector(private val fragment: VeracityStartFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // requireContext throws if the fragment is not attached when a value arrives.
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.toast_successfully_disconnected), Toast.LENGTH_SHORT).show()
    }
}

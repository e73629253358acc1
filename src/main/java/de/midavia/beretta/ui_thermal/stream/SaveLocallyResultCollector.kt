/*
 * Collects save-locally states and shows a short toast for the two finished outcomes, success or
 * error. Any other state emitted by the flow passes without feedback.
 */
package de.midavia.beretta.ui_thermal.stream

import android.widget.Toast

import de.midavia.beretta.shared.SaveMediaLocallyState
import de.midavia.beretta.ui_thermal.R

import kotlinx.coroutines.flow.FlowCollector

internal class SaveLocallyResultCollector(
    private val fragment: ThermalStreamFragment
) : FlowCollector<SaveMediaLocallyState> {
    override suspend fun emit(state: SaveMediaLocallyState) {
        if (state is SaveMediaLocallyState.FinishedSuccessfully) {
            // requireContext throws if the fragment is no longer attached when a finished state
            // arrives.
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.toast_action_save_locally_success),
                Toast.LENGTH_SHORT
            ).show()
        } else if (state is SaveMediaLocallyState.FinishedWithError) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.toast_action_save_locally_failure),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

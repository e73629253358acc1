/*
 * Loads a new reticle analysis state into the view model, then reloads the fragment's view and
 * starts the reticle calculation, in that order.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ReticleStateCollector(
    private val viewModel: ReticleAnalysisViewModel,
    private val fragment: ReticleAnalysisFragment
) {
    suspend fun invoke(state: ReticleAnalysisState) {

        val unitData = state.rifleProfile.profile.unitConfigurationData
        val env = state.rifleProfile.profile.environmentConditions

        viewModel.initializeData(
            state.scopeData,
            env,
            unitData
        )
        fragment.reloadView()
        // The calculation runs on the fragment's lifecycle scope, so invoke returns without
        // waiting for it.
        fragment.lifecycleScope.launch {
            fragment.calculateReticleData()
        }
    }
}

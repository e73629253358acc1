/*
 * Wraps the fragment's reticle recalculation as a no-argument function that runs it in a
 * lifecycle-bound coroutine.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class LaunchReticleCalculation(private val fragment: ReticleAnalysisFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            fragment.calculateReticleData()
        }
    }
}

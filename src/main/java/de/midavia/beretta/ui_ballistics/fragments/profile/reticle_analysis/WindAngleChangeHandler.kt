/*
 * Serves as the callback for wind angle changes: it logs the new value and relaunches the reticle
 * calculation on the fragment's lifecycle scope.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class WindAngleChangeHandler(
    private val fragment: ReticleAnalysisFragment
) : (Number) -> Unit {
    override fun invoke(it: Number) {
        Timber.i("windAngle: $it")
        fragment.lifecycleScope.launch {
            fragment.calculateReticleData()
        }
    }
}

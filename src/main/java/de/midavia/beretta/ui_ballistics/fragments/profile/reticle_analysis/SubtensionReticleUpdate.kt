/*
 * Redraws the fragment's reticle with the view model's current subtension whenever invoked.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

internal class SubtensionReticleUpdate(private val fragment: ReticleAnalysisFragment) {

    fun invoke() {
        // Redraw reticle on new subtension
        fragment.updateReticle(fragment.viewModel.subtension)
    }
}

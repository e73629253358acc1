/*
 * Opens the reticle analysis screen for a given rifle profile together with scope data looked up
 * by its scope family and name. Unlike the eliminator action, it uses the profile passed in rather
 * than the fragment's current one.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

import android.widget.Toast

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.ui_ballistics.R

import timber.log.Timber

internal class ProfileFragmentOpenReticleAnalysisAction(
    private val fragment: ProfileFragment,
    private val rifleProfile: RifleProfile
) {
    suspend operator fun invoke() {
        try {

            val scopeData: ScopeData? =
                fragment.viewModel.getScopeData(
                    rifleProfile.profile.scopeFamily,
                    rifleProfile.profile.scopeName)
            // Missing scope data becomes an exception, so it reaches the same log-and-toast path
            // as lookup or navigation failures.
            if (scopeData == null) throw Exception("No Scope data")


                fragment.saveNavigate(
                    ProfileFragmentDirections.actionProfileFragmentToReticleAnalysisFragment(
                        rifleProfile,
                        scopeData
                    )
                )
        } catch (e: java.lang.Exception) {
            // Logs the cause before showing the insufficient-data toast; invoke then returns
            // normally.
            Timber.e(e)
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.insufficient_data_toast), Toast.LENGTH_SHORT).show()
            return
        }
    }
}

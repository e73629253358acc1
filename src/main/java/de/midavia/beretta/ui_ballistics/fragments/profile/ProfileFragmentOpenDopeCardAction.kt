/*
 * Opens the dope card screen: looks up scope data by the given profile's scope family and name,
 * then navigates with the id of the view model's current profile.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

import android.widget.Toast

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.shared.saveNavigate

internal class ProfileFragmentOpenDopeCardAction(
    private val fragment: ProfileFragment,
    private val rifleProfile: RifleProfile
) {
    suspend operator fun invoke() {
        try {


            val scopeData = fragment.viewModel.getScopeData(
                rifleProfile.profile.scopeFamily,
                rifleProfile.profile.scopeName
            )
            // With no current profile, returns without navigating and without a toast.
            val profile = fragment.viewModel.rifleProfile.value ?: return

            fragment.saveNavigate(
                ProfileFragmentDirections.actionProfileFragmentToDopeCardFragment(
                    profile.profile.id,
                    scopeData
                )
            )
        } catch (e: Exception) {
            // Any exception from the lookup or the navigation ends here as a short toast instead
            // of propagating.
            Toast.makeText(fragment.requireContext(), "No scope", Toast.LENGTH_SHORT).show()
            return
        }

    }
}

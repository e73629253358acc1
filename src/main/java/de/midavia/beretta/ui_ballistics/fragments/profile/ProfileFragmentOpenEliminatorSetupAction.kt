/*
 * Opens the eliminator setup screen for the fragment's current rifle profile, passing scope data
 * looked up by that profile's scope family and name. Failures are logged and shown as a short
 * insufficient-data toast.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

import android.widget.Toast

import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.ui_ballistics.R

import timber.log.Timber

internal class ProfileFragmentOpenEliminatorSetupAction(private val fragment: ProfileFragment) {
    suspend operator fun invoke() {
        try {

            // currentRifleProfile is read three times; a null at any read throws
            // NullPointerException, which the catch below turns into the toast.
            val scopeData: ScopeData? =
                fragment.viewModel.getScopeData(
                    fragment.currentRifleProfile()!!.profile.scopeFamily,
                    fragment.currentRifleProfile()!!.profile.scopeName
                )
            // A null lookup is turned into an exception so it takes the same toast path.
            if (scopeData == null) throw Exception("No Scope data")

            fragment.saveNavigate(
                ProfileFragmentDirections.actionProfileFragmentToEliminatorSetupFragment(
                    scopeData,
                    fragment.currentRifleProfile()!!)
            )
        } catch (e: java.lang.Exception) {
            Timber.e(e)
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.insufficient_data_toast), Toast.LENGTH_SHORT).show()
            return
        }
    }
}

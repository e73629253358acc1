package de.midavia.beretta.ui_ballistics.fragments.profile.config

import android.widget.Toast
import de.midavia.beretta.ImageOption
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.UnitSystem
import de.midavia.beretta.ui_ballistics.R

/**
 * Opens the scope picker, grouped by scope family. The choice comes back under RESULT_SCOPE.
 * The view model has already logged a failing lookup; here it only shows a toast.
 */
internal suspend fun pickScopeReticle(fragment: ProfileConfigFragment) {
    val options = try {
        fragment.viewModel.getScopeSingleSelectItems()
    } catch (e: Exception) {
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.insufficient_data_toast), Toast.LENGTH_SHORT).show()
        return
    }

    fragment.saveNavigate(
        ProfileConfigFragmentDirections.actionProfileConfigFragmentToSingleSelectFragment(
            R.id.profileConfigFragment,
            options.toTypedArray(),
            fragment.getString(R.string.title_select_scope),
            ProfileConfigFragment.RESULT_SCOPE,
            ProfileConfigFragment.REQUEST_KEY
        )
    )
}

/**
 * Opens the units screen with the profile's units and dope card settings. Settings already picked
 * on this screen win over the stored ones; a profile without any gets the defaults of the unit
 * system of its zero distance.
 */
internal suspend fun pickUnits(fragment: ProfileConfigFragment) {
    val viewModel = fragment.viewModel
    val profile = viewModel.profile.value ?: return
    val unitSystem = MeasurementUnit.getByName(profile.unitConfigurationData.unitZeroDistance)?.unitSystem ?: UnitSystem.IMPERIAL
    val dopeCardSettings = viewModel.dopeCardSettings.value
        ?: viewModel.getDopeCardSettings()
        ?: DopeCardSettings.getDefault(null, unitSystem).copy(profileId = profile.id)

    fragment.saveNavigate(
        ProfileConfigFragmentDirections.actionProfileConfigFragmentToUnitsSelectFragment(
            profile.unitConfigurationData,
            ProfileConfigFragment.RESULT_KEY_UNITS,
            ProfileConfigFragment.REQUEST_KEY,
            dopeCardSettings
        )
    )
}

/**
 * Click on the silhouette image: opens the slider with every silhouette, positioned on the
 * profile's current one. The picked option comes back under RESULT_KEY_SILHOUETTE.
 */
internal fun silhouetteClickHandler(profile: Profile, fragment: ProfileConfigFragment): (ImageOption<*>) -> Unit = {
    val silhouettes = Profile.Silhouette.values()
    fragment.saveNavigate(
        ProfileConfigFragmentDirections.actionProfileConfigFragmentToSliderSelectFragment(
            silhouettes.indexOf(profile.silhouette),
            fragment.getString(R.string.title_select_silhouette),
            silhouettes.map { silhouette ->
                ImageOption(silhouette, "", silhouette.resName, width = silhouette.width, height = silhouette.height)
            }.toTypedArray(),
            ProfileConfigFragment.RESULT_KEY_SILHOUETTE,
            ProfileConfigFragment.REQUEST_KEY
        )
    )
}

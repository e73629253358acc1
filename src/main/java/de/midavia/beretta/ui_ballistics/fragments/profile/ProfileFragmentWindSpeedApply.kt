/*
 * Writes the wind speed chosen on the slider into the current rifle profile, reading progress from
 * the IntRef shared with ProfileFragmentWindSpeedProgress.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

import java.math.BigDecimal

import kotlin.jvm.internal.Ref

internal class ProfileFragmentWindSpeedApply(
    private val selected: Ref.IntRef,
    private val fragment: ProfileFragment
) : () -> Unit {
    override fun invoke() {
        // This value is rounded, like the label. For example, progress 7 stores 25
        // as the label showed 25.
        val vwValue: BigDecimal = BigDecimal.valueOf(Math.round(selected.element * 3.6))
        // Without a current profile nothing is written; otherwise the nested copies replace only
        // windSpeed and publish a new profile to the view model.
        val profile = fragment.currentRifleProfile() ?: return
        fragment.viewModel.rifleProfile.value =
            profile.copy(
                profile = profile.profile.copy(
                    environmentConditions = profile.profile.environmentConditions.copy(
                        windSpeed = vwValue
                    )
                )
            )
    }
}

package de.midavia.beretta.ui_ballistics.fragments.profile

import java.math.BigDecimal

import kotlin.jvm.internal.Ref

internal class ProfileFragmentBuildView6Reset(
    private val selected: Ref.IntRef,
    private val fragment: ProfileFragment
) : () -> Unit {
    override fun invoke() {
        // This value is not rounded, unlike the label. For example, progress 7 stores about 25.2
        // while the label showed 25.
        val vwValue: BigDecimal = BigDecimal(selected.element * 3.6)
        // With no current profile, nothing is written.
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

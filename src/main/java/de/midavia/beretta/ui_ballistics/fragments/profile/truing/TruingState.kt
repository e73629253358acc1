/*
 * Immutable snapshot of the truing screen: the truing type (VELOCITY by default), the profile
 * being trued and the chosen drops, empty at first.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing

import de.midavia.beretta.ballistics_domain.engine.Drop
import de.midavia.beretta.ballistics_domain.engine.TruingType
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile

data class TruingState(
    val selectedTruingType: TruingType = TruingType.VELOCITY,
    val rifleProfile: RifleProfile,
    val selectedDropValues: List<Drop> = listOf()
)

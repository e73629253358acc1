/*
 * Holds the view model's inputs and an optional eliminator result, which stays null until a
 * calculation succeeds.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup

import de.midavia.beretta.ballistics_domain.model.engine.EliminatorResult
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData

data class EliminatorSetupState(
    val rifleProfile: RifleProfile,
    val scopeData: ScopeData,
    val eliminatorResult: EliminatorResult? = null,
)

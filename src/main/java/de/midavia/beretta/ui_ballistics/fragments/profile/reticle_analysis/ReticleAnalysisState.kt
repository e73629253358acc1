/*
 * Pairs a rifle profile with its scope data in one immutable value with generated equals and copy.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData

data class ReticleAnalysisState(
    val rifleProfile: RifleProfile,
    val scopeData: ScopeData,
)

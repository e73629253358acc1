/*
 * Holds the bullet profile list's state: the rifle profile (null until set), suggested profiles,
 * and the edit-mode flag, all defaulting empty or off.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile

import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile

data class BulletProfileListState(
    val rifleProfile: RifleProfile? = null,
    val suggestions: List<BulletProfile> = emptyList(),
    val showEdit: Boolean = false
)

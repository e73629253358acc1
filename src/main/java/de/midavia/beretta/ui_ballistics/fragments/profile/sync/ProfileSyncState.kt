package de.midavia.beretta.ui_ballistics.fragments.profile.sync

import de.midavia.beretta.ballistics_domain.model.UserDomain

/**
 * The default user is never null, so the fragment can read it without null checks.
 */
data class ProfileSyncState(
    val user: UserDomain = UserDomain()
)

/*
 * Immutable UI state for the profile list: rifle profiles, cartridge lists and an optional user,
 * which default to empty lists and null.
 */
package de.midavia.beretta.ui_ballistics.fragments

import de.midavia.beretta.ballistics_domain.model.UserDomain
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.shared.model.CartridgeList

data class ProfileListState(
    val profiles: List<RifleProfile> = listOf(),
    val cartridgeLists: List<CartridgeList> = listOf(),
    val user: UserDomain? = null
)

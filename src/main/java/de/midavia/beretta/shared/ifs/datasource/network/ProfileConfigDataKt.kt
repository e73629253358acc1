/*
 * Builds a CombatProfile from decoded profile data. Empty screens are filtered out first, so each
 * remaining screen is indexed by its position among the non-empty ones: for example, [NONE, MENU]
 * puts MENU at index 0.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import de.midavia.beretta.shared.ifs.domain.CombatProfile
import timber.log.Timber

fun ProfileConfigData.toDomainModel(): CombatProfile {
    val profile = CombatProfile(profileIdx, enabled, profileName)
    screenType.filter { it != Screen.eSCREEN_NONE }.forEachIndexed { i, screen ->
        try {
            profile.modifyScreen(i, screen.toDomainModel(i))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
    return profile
}

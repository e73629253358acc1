/*
 * Converts a combat profile into the network profile config, tagging it with the profile index
 * given by the caller.
 */
package de.midavia.beretta.shared.ifs.domain

import de.midavia.beretta.shared.ifs.datasource.network.ProfileConfigData

fun CombatProfile.toNetworkDataModel(profileIndex: Int): ProfileConfigData {
    return ProfileConfigData(
        profileIdx = profileIndex,
        enabled = enabled,
        profileName = profileName,
        screenType = retrieveScreens().map {
            it.screenType.toNetworkDataModel()
        },
        activatedBleDeviceIds = activatedBLEDeviceID?.let { arrayOf(it) } ?: arrayOf()
    )
}

package de.midavia.beretta.shared.ifs.domain

import de.midavia.beretta.shared.ifs.datasource.network.ProfileConfigData

/**
 * A set device id becomes a one-element array, and null becomes an empty array.
 */
fun CombatProfile.toNetworkDataModel(profileIndex: Int): ProfileConfigData {
    return ProfileConfigData(
        profileIndex = profileIndex,
        enabled = enabled,
        profileName = profileName,
        screens = retrieveScreens().map {
            it.screenType.toNetworkDataModel()
        },
        activatedBLEDeviceIds = activatedBLEDeviceID?.let { arrayOf(it) } ?: arrayOf()
    )
}

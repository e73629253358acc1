/*
 * Turns super power save on or off on the device, then mirrors the flag into the view model.
 */
package de.midavia.beretta.ui_thermal.settings

import timber.log.Timber

internal suspend fun ThermalSettingsFragment.sendSuperPowerSave(enabled: Boolean) {
    try {
        guideThermalService.setSuperPowerSave(enabled)
    } catch (e: Exception) {
        Timber.e(e)
        // Returning here leaves the view model flag unchanged when the device call failed.
        return
    }
    try {
        viewModel.superPowerSave = enabled
    } catch (e: Exception) {
        Timber.e(e)
    }
}

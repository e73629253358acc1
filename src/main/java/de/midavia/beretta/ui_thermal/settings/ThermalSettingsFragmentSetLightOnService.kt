/*
 * Sends a light setting to the thermal device service. Any failure is logged without being shown
 * to the user.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.devices.domain.thermal.guide.model.Light

import timber.log.Timber

private suspend fun ThermalSettingsFragment.setLightOnService(light: Light) {
    try {
        guideThermalService.setLight(light)
    } catch (e: Exception) {
        Timber.e(e)
    }
}

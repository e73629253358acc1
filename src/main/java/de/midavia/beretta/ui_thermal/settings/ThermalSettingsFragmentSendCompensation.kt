/*
 * Sends a compensation value to the thermal device service. Any exception is only logged.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.devices.domain.thermal.guide.model.Compensation

import timber.log.Timber

private suspend fun ThermalSettingsFragment.sendCompensation(compensation: Compensation) {
    try {
        guideThermalService.setCompensation(compensation)
    } catch (e: Exception) {
        Timber.e(e)
    }
}

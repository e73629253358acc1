/*
 * Runs sendSuperPowerSave on the IO scope and keeps its job in sendSettingsJob.
 */
package de.midavia.beretta.ui_thermal.settings

import kotlinx.coroutines.launch

private fun ThermalSettingsFragment.launchSuperPowerSave(enabled: Boolean) {
    sendSettingsJob = ioScope.launch { sendSuperPowerSave(enabled) }
}

/*
 * Sends a sleep and shutdown power-saving pair to the thermal device service. The value is stored
 * in the view model only after the service call returns without an exception.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.beretta.shared.model.thermaldevice.SleepShutdown
import de.midavia.devices.domain.thermal.guide.model.PowerSavingShutdown
import de.midavia.devices.domain.thermal.guide.model.PowerSavingSleep

import timber.log.Timber

private suspend fun ThermalSettingsFragment.applySleepShutdown(data: SleepShutdown) {
    try {
        // If either factory returns null, the !! throws inside this try, so it is logged and the
        // view model keeps its old value.
        guideThermalService.setSleepShutdown(
            de.midavia.devices.domain.thermal.guide.model.SleepShutdown(
                PowerSavingSleep.Factory.build(data.sleep.value)!!,
                PowerSavingShutdown.Factory.build(data.shutdown.value)!!
            )
        )
    } catch (e: Exception) {
        Timber.e(e)
        return
    }
    try {
        viewModel.powerSavingSetting = data
    } catch (e: Exception) {
        Timber.e(e)
    }
}

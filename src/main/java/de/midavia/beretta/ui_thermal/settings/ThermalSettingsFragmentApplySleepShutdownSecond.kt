/*
 * Pushes a sleep and shutdown pair to the thermal device service. It then writes the pair into the
 * view model's powerSavingSetting, skipping that step if the send threw.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.beretta.shared.model.thermaldevice.SleepShutdown
import de.midavia.devices.domain.thermal.guide.model.PowerSavingShutdown
import de.midavia.devices.domain.thermal.guide.model.PowerSavingSleep

import timber.log.Timber

private suspend fun ThermalSettingsFragment.applySleepShutdownSecond(data: SleepShutdown) {
    try {
        // A null from either factory makes the !! throw here, which is caught, logged and ends the
        // function early.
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

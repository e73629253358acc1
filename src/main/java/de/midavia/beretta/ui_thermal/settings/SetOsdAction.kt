/*
 * Sends an OSD setting to the thermal device from a coroutine. Exceptions are logged and
 * swallowed.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.devices.domain.thermal.guide.model.OSD
import timber.log.Timber

private class SetOsdAction(private val osd: OSD, private val thermalOsd: ThermalDevice.OSD, private val fragment: ThermalSettingsFragment) {

    suspend fun invoke() {
        try {
            fragment.guideThermalService.setOsd(osd)
            // Runs only after setOsd returns, so a failed send leaves the view model's old value
            // in place.
            fragment.viewModel.osd = thermalOsd
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

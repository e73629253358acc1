/*
 * Does the same steps as SetOsdAction: it sends the OSD value to the device, then records the
 * app-side OSD in the view model.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.devices.domain.thermal.guide.model.OSD
import timber.log.Timber

private class SetOsdAlternateAction(private val osd: OSD, private val thermalOsd: ThermalDevice.OSD, private val fragment: ThermalSettingsFragment) {

    suspend fun invoke() {
        try {
            fragment.guideThermalService.setOsd(osd)
            // Not reached if setOsd throws, in which case the error is only logged.
            fragment.viewModel.osd = thermalOsd
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

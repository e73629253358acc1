/*
 * Sends a light setting to the thermal device service.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.beretta.ReportError
import de.midavia.devices.domain.thermal.guide.model.Light

import timber.log.Timber

private suspend fun ThermalSettingsFragment.setLightReportingErrors(light: Light) {
    try {
        guideThermalService.setLight(light)
    } catch (e: Exception) {
        Timber.e(e)
        // Besides logging, hands the exception to the view model wrapped in a ReportError event.
        viewModel.emitEvent(ReportError(e))
    }
}

/*
 * Sends a chosen BurrisV2 unit, mapped to the guide service's Units, to the device; any exception
 * is logged and emitted to the view model as ReportError.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.beretta.ReportError
import de.midavia.beretta.shared.model.thermaldevice.BurrisV2
import de.midavia.devices.domain.thermal.guide.model.Units
import timber.log.Timber

internal class UnitsSetter(
    private val units: BurrisV2.Units,
    private val fragment: ThermalSettingsFragment) {
    suspend fun execute(){
        try {
            val u = when(units) {
                BurrisV2.Units.METER -> Units.METER
                BurrisV2.Units.YARD -> Units.YARD
            }
            fragment.guideThermalService.setUnits(u)
            // Reached only after setUnits returns, so the stored units change only on success.
            var device = fragment.viewModel.device
            if (device is BurrisV2) {
                device.units = units
            }
        } catch (e: Exception) {
            Timber.e(e)
            fragment.viewModel.emitEvent(ReportError(e))
        }
    }
}

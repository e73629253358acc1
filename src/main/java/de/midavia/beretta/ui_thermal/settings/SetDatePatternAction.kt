/*
 * Sends one date pattern to the thermal device from a coroutine. Any exception from the service is
 * logged and swallowed, so callers never see a failure.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.devices.domain.thermal.guide.model.DatePattern
import timber.log.Timber

private class SetDatePatternAction(private val pattern: DatePattern, private val fragment: ThermalSettingsFragment) {

    suspend fun invoke() {
        try {
            fragment.guideThermalService.setDatePattern(pattern)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

/*
 * Sends one time pattern to the thermal device from a coroutine. Errors from the service are
 * logged and not rethrown to the caller.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.devices.domain.thermal.guide.model.TimePattern
import timber.log.Timber

private class SetTimePatternAction(private val pattern: TimePattern, private val fragment: ThermalSettingsFragment) {

    suspend fun invoke() {
        try {
            fragment.guideThermalService.setTimePattern(pattern)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

/*
 * Sends a device time in seconds, worked out as the calendar's milliseconds plus the offset,
 * divided by 1000 with integer truncation. Failures are only logged.
 */
package de.midavia.beretta.ui_thermal.settings

import java.util.Calendar
import timber.log.Timber

private class SetDeviceTimeAction(private val now: Calendar, private val offset: Int, private val fragment: ThermalSettingsFragment) {

    suspend fun invoke() {
        try {
            fragment.guideThermalService.setDeviceTime((now.timeInMillis + offset) / 1000)
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
    }
}

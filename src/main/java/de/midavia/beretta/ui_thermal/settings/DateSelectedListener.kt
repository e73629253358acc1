/*
 * Reacts to a picked date by opening a time picker, then stores the chosen moment in the view
 * model and sends it to the device in the background.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.beretta.shared.timeZoneOffset
import java.util.Calendar
import kotlinx.coroutines.launch
import timber.log.Timber

private class DateSelectedListener(private val fragment: ThermalSettingsFragment): Function1<Calendar, Unit> {

    override fun invoke(calendar: Calendar) {
        fragment.showTimePicker(calendar) { cal ->
            Timber.i("Set send dateTime")

            val now = Calendar.getInstance()
            now.time = cal.time

            fragment.viewModel.calendarInstance = now

            val timeZoneOffset = timeZoneOffset.invoke()
            fragment.sendSettingsJob = fragment.ioScope.launch {
                try {
                    // The offset is added in milliseconds before dividing. For example, 1,000,000
                    // ms plus 3,600,000 gives 4,600 seconds. A failed send is only logged.
                    fragment.guideThermalService.setDeviceTime((now.timeInMillis + timeZoneOffset) / 1000)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }
}

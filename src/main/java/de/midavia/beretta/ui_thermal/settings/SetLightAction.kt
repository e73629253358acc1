/*
 * Sends light settings to the thermal device from a coroutine. Exceptions are logged and
 * swallowed.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.devices.domain.thermal.guide.model.Light
import timber.log.Timber

private class SetLightAction(private val lights: Light, private val fragment: ThermalSettingsFragment) {

    suspend fun invoke() {
        try {
            // Sends a fresh Light that holds only the given work and charge values.
            val light = Light(lights.work, lights.charge)
            fragment.guideThermalService.setLight(light)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

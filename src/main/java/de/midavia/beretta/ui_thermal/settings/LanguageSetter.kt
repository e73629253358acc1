/*
 * Sends one chosen language to the fragment's guideThermalService when execute runs, and logs any
 * exception instead of passing it on.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.devices.domain.thermal.guide.model.Language
import timber.log.Timber

internal class LanguageSetter(private val fragment: ThermalSettingsFragment, private val language: Language){
    suspend fun execute() {
        try {
            fragment.guideThermalService.setLanguage(language)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

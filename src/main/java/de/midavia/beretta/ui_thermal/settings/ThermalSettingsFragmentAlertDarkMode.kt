/*
 * Shows the shared dark mode alert from the thermal settings fragment.
 */
package de.midavia.beretta.ui_thermal.settings

import de.midavia.beretta.shared.showDarkModeAlert

internal fun ThermalSettingsFragment.alertDarkMode() = showDarkModeAlert()

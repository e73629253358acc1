package de.midavia.beretta.ui_thermal.settings

import de.midavia.beretta.shared.showDarkModeAlert

/**
 * Shows the shared dark mode alert, with this fragment as its host.
 */
private fun ThermalSettingsFragment.alertDarkMode() = showDarkModeAlert(this)

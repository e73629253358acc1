/*
 * Sets the settings switch keyed ultraPowerSaving to off.
 */
package de.midavia.beretta.ui_thermal.settings

private fun ThermalSettingsFragment.resetUltraPowerSaving() {
    setSwitchState("ultraPowerSaving", false)
}

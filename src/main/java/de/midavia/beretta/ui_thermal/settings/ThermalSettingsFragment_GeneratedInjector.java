package de.midavia.beretta.ui_thermal.settings;

/**
 * Entry point through which the fragment component injects a ThermalSettingsFragment.
 */
public interface ThermalSettingsFragment_GeneratedInjector {
  void injectThermalSettingsFragment(ThermalSettingsFragment thermalSettingsFragment);
}

package de.midavia.beretta.ui_thermal.stream;

/**
 * Entry point through which the fragment component injects a ThermalStreamFragment.
 */
public interface ThermalStreamFragment_GeneratedInjector {
  void injectThermalStreamFragment(ThermalStreamFragment thermalStreamFragment);
}

package de.midavia.beretta.ui_thermal.start;

/**
 * Entry point through which the fragment component injects a ThermalStartFragment.
 */
public interface ThermalStartFragment_GeneratedInjector {
  void injectThermalStartFragment(ThermalStartFragment thermalStartFragment);
}

package de.midavia.beretta.ui_thermal.media;

/**
 * Entry point through which the fragment component injects a ThermalMediaFragment.
 */
public interface ThermalMediaFragment_GeneratedInjector {
  void injectThermalMediaFragment(ThermalMediaFragment thermalMediaFragment);
}

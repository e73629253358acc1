package de.midavia.beretta.ui_media.details;

/**
 * Entry point through which the fragment component injects a ThermalMediaDetailsFragment.
 */
public interface ThermalMediaDetailsFragment_GeneratedInjector {
  void injectThermalMediaDetailsFragment(ThermalMediaDetailsFragment thermalMediaDetailsFragment);
}

package de.midavia.beretta.ui_thermal.zeroing;

/**
 * Entry point through which the fragment component injects a ThermalZeroingFragment.
 */
public interface ThermalZeroingFragment_GeneratedInjector {
  void injectThermalZeroingFragment(ThermalZeroingFragment thermalZeroingFragment);
}

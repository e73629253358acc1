package de.midavia.beretta.ui_device_list;

/**
 * Entry point through which the fragment component injects a DevicesFragment.
 */
public interface DevicesFragment_GeneratedInjector {
  void injectDevicesFragment(DevicesFragment devicesFragment);
}

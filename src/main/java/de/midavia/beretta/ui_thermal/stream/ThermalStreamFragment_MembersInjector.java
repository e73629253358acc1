/*
 * Copies an AppVersion and a DeviceManager into the fields of an existing ThermalStreamFragment.
 * The component builds the injector from two providers through create. injectMembers then fetches
 * one value from each provider and writes it through the static setters, app version first and
 * device manager second. The static setters can also be called directly with values already in
 * hand.
 */
package de.midavia.beretta.ui_thermal.stream;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppVersion;
import de.midavia.beretta.device_manager.DeviceManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of an existing ThermalStreamFragment, in the order the component calls
 * them.
 */
public final class ThermalStreamFragment_MembersInjector implements MembersInjector<ThermalStreamFragment> {
  private final Provider<AppVersion> appVersionProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  public ThermalStreamFragment_MembersInjector(Provider<AppVersion> appVersionProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    this.appVersionProvider = appVersionProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  public static MembersInjector<ThermalStreamFragment> create(Provider<AppVersion> appVersionProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    return new ThermalStreamFragment_MembersInjector(appVersionProvider, deviceManagerProvider);
  }

  @Override
  public void injectMembers(ThermalStreamFragment instance) {
    // Each call of injectMembers calls get on both providers once more.
    injectAppVersion(instance, appVersionProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
  }

  public static void injectAppVersion(ThermalStreamFragment instance, AppVersion appVersion) {
    // The field is written directly, so appVersion and deviceManager cannot be private in
    // ThermalStreamFragment.
    instance.appVersion = appVersion;
  }

  public static void injectDeviceManager(ThermalStreamFragment instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }
}

/*
 * Keeps one provider per dependency. For each fragment passed to injectMembers, it takes a value
 * from each provider and writes it straight into the fragment's field. The static inject methods
 * do the actual writes, so callers that already hold the values can use them directly. The fields
 * they assign must not be private, because this class writes them from the same package.
 */
package de.midavia.beretta.ui_thermal.settings;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.devices.domain.thermal.guide.GuideThermalService;

import javax.inject.Provider;

/**
 * Sets the injected fields of an existing ThermalSettingsFragment, in the order the component calls
 * them.
 */
public final class ThermalSettingsFragment_MembersInjector implements MembersInjector<ThermalSettingsFragment> {
  /**
   * Provider.get is called on every injectMembers call, so whether fragments share one
   * DeviceManager depends on how the provider is bound.
   */
  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<GuideThermalService> guideThermalServiceProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  public ThermalSettingsFragment_MembersInjector(Provider<DeviceManager> deviceManagerProvider,
      Provider<GuideThermalService> guideThermalServiceProvider,
      Provider<AppBroadcast> appBroadcastProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.guideThermalServiceProvider = guideThermalServiceProvider;
    this.appBroadcastProvider = appBroadcastProvider;
  }

  public static MembersInjector<ThermalSettingsFragment> create(Provider<DeviceManager> deviceManagerProvider,
      Provider<GuideThermalService> guideThermalServiceProvider,
      Provider<AppBroadcast> appBroadcastProvider) {
    return new ThermalSettingsFragment_MembersInjector(deviceManagerProvider, guideThermalServiceProvider, appBroadcastProvider);
  }

  @Override
  public void injectMembers(ThermalSettingsFragment instance) {
    // The order is fixed: DeviceManager, then GuideThermalService, then AppBroadcast. A provider
    // that throws leaves the fields after it unset.
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectGuideThermalService(instance, guideThermalServiceProvider.get());
    injectAppBroadcast(instance, appBroadcastProvider.get());
  }

  public static void injectDeviceManager(ThermalSettingsFragment instance, DeviceManager deviceManager) {
    // A plain field write that replaces any value already there.
    instance.deviceManager = deviceManager;
  }

  public static void injectGuideThermalService(ThermalSettingsFragment instance, GuideThermalService guideThermalService) {
    instance.guideThermalService = guideThermalService;
  }

  public static void injectAppBroadcast(ThermalSettingsFragment instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }
}

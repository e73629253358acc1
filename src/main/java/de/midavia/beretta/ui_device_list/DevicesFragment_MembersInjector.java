/*
 * Writes the fragment's dependencies into its fields after the fragment already exists, taking
 * each value from its own provider. The component calls injectMembers, which fetches the six
 * values and assigns them through the static inject methods in a fixed order. The static methods
 * can also be called one at a time with values already in hand. The assignments write the fields
 * directly from this class, so those fields in DevicesFragment cannot be private.
 */
package de.midavia.beretta.ui_device_list;

import dagger.MembersInjector;

import de.midavia.beretta.ballistics_domain.repository.UserRepository;
import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.core.AppVersion;
import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.beretta.device_manager.connection.WifiConnectionManager;
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner;

import javax.inject.Provider;

/**
 * Sets the injected fields of an existing DevicesFragment, in the order the component calls them.
 */
public final class DevicesFragment_MembersInjector implements MembersInjector<DevicesFragment> {
  /**
   * Providers are held rather than values, so each injectMembers call asks them again. Whether
   * that yields the same object depends on the provider's scope.
   */
  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<WifiConnectionManager> wifiConnectionManagerProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<BleScanner> bleScannerProvider;

  private final Provider<AppVersion> appVersionProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public DevicesFragment_MembersInjector(Provider<DeviceManager> deviceManagerProvider,
      Provider<WifiConnectionManager> wifiConnectionManagerProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<BleScanner> bleScannerProvider,
      Provider<AppVersion> appVersionProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.wifiConnectionManagerProvider = wifiConnectionManagerProvider;
    this.appBroadcastProvider = appBroadcastProvider;
    this.bleScannerProvider = bleScannerProvider;
    this.appVersionProvider = appVersionProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<DevicesFragment> create(Provider<DeviceManager> deviceManagerProvider,
      Provider<WifiConnectionManager> wifiConnectionManagerProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<BleScanner> bleScannerProvider,
      Provider<AppVersion> appVersionProvider,
      Provider<UserRepository> userRepositoryProvider) {
    // Only wraps the constructor and keeps no state of its own; each call returns a new injector.
    return new DevicesFragment_MembersInjector(deviceManagerProvider, wifiConnectionManagerProvider, appBroadcastProvider, bleScannerProvider, appVersionProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(DevicesFragment instance) {
    // The order runs from the device manager first to the user repository last. A provider that
    // throws leaves the later fields unset.
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectWifiConnectionManager(instance, wifiConnectionManagerProvider.get());
    injectAppBroadcast(instance, appBroadcastProvider.get());
    injectBleScanner(instance, bleScannerProvider.get());
    injectAppVersion(instance, appVersionProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectDeviceManager(DevicesFragment instance, DeviceManager deviceManager) {
    // Plain field write with no null check, so a null from the provider is stored as is.
    instance.deviceManager = deviceManager;
  }

  public static void injectWifiConnectionManager(DevicesFragment instance, WifiConnectionManager wifiConnectionManager) {
    instance.wifiConnectionManager = wifiConnectionManager;
  }

  public static void injectAppBroadcast(DevicesFragment instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }

  public static void injectBleScanner(DevicesFragment instance, BleScanner bleScanner) {
    instance.bleScanner = bleScanner;
  }

  public static void injectAppVersion(DevicesFragment instance, AppVersion appVersion) {
    instance.appVersion = appVersion;
  }

  public static void injectUserRepository(DevicesFragment instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}

/*
 * Fills the six injected fields of a ThermalStartFragment that already exists, taking each value
 * from its own Provider. The component builds one injector through create, passing in the
 * providers, and later calls injectMembers on the fragment. injectMembers pulls one value from
 * each provider and hands it to a matching static setter. The static setters can also be called on
 * their own, which assigns a single field without touching any provider.
 */
package de.midavia.beretta.ui_thermal.start;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.core.AppVersion;
import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.beretta.device_manager.connection.WifiConnectionManager;
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor;
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor;

import javax.inject.Provider;

/**
 * Sets the injected fields of an existing ThermalStartFragment, in the order the component calls
 * them.
 */
public final class ThermalStartFragment_MembersInjector implements MembersInjector<ThermalStartFragment> {
  /**
   * Each provider is asked for a value every time injectMembers runs, so the injector keeps only
   * the sources, never the values.
   */
  private final Provider<AppVersion> appVersionProvider;

  private final Provider<AskPermissionsInteractor> askPermissionsInteractorProvider;

  private final Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<WifiConnectionManager> wifiConnectionManagerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  /**
   * Providers are stored as given, with no null check, so a null provider fails only when
   * injectMembers calls get on it.
   */
  public ThermalStartFragment_MembersInjector(Provider<AppVersion> appVersionProvider,
      Provider<AskPermissionsInteractor> askPermissionsInteractorProvider,
      Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<WifiConnectionManager> wifiConnectionManagerProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    this.appVersionProvider = appVersionProvider;
    this.askPermissionsInteractorProvider = askPermissionsInteractorProvider;
    this.retrieveActivityResultInteractorProvider = retrieveActivityResultInteractorProvider;
    this.appBroadcastProvider = appBroadcastProvider;
    this.wifiConnectionManagerProvider = wifiConnectionManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  /**
   * Does the same as the constructor, but the return type is the MembersInjector interface, so
   * callers depend only on injectMembers.
   */
  public static MembersInjector<ThermalStartFragment> create(Provider<AppVersion> appVersionProvider,
      Provider<AskPermissionsInteractor> askPermissionsInteractorProvider,
      Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<WifiConnectionManager> wifiConnectionManagerProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    return new ThermalStartFragment_MembersInjector(appVersionProvider, askPermissionsInteractorProvider, retrieveActivityResultInteractorProvider, appBroadcastProvider, wifiConnectionManagerProvider, deviceManagerProvider);
  }

  /**
   * The six get calls run in a fixed order, app version first and device manager last. If one
   * provider throws, the fields after it stay unset while those before it keep their new values.
   */
  @Override
  public void injectMembers(ThermalStartFragment instance) {
    injectAppVersion(instance, appVersionProvider.get());
    injectAskPermissionsInteractor(instance, askPermissionsInteractorProvider.get());
    injectRetrieveActivityResultInteractor(instance, retrieveActivityResultInteractorProvider.get());
    injectAppBroadcast(instance, appBroadcastProvider.get());
    injectWifiConnectionManager(instance, wifiConnectionManagerProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
  }

  /**
   * These are plain field writes with no checks. The fragment's fields must be visible within this
   * package, and passing null stores null.
   */
  public static void injectAppVersion(ThermalStartFragment instance, AppVersion appVersion) {
    instance.appVersion = appVersion;
  }

  public static void injectAskPermissionsInteractor(ThermalStartFragment instance, AskPermissionsInteractor askPermissionsInteractor) {
    instance.askPermissionsInteractor = askPermissionsInteractor;
  }

  public static void injectRetrieveActivityResultInteractor(ThermalStartFragment instance, RetrieveActivityResultInteractor retrieveActivityResultInteractor) {
    instance.retrieveActivityResultInteractor = retrieveActivityResultInteractor;
  }

  public static void injectAppBroadcast(ThermalStartFragment instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }

  public static void injectWifiConnectionManager(ThermalStartFragment instance, WifiConnectionManager wifiConnectionManager) {
    instance.wifiConnectionManager = wifiConnectionManager;
  }

  /**
   * Follows the same pattern as the setters above, so calling it twice replaces the earlier device
   * manager.
   */
  public static void injectDeviceManager(ThermalStartFragment instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }
}

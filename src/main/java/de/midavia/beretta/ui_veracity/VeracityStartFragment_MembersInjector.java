/*
 * Writes seven dependencies into an existing VeracityStartFragment's fields. The component builds
 * the injector through create with one Provider per dependency, and injectMembers fetches each
 * value from its provider and hands it to the matching static setter, which assigns the field
 * directly. The static setters can also be called on their own to set a single field.
 */
package de.midavia.beretta.ui_veracity;

import dagger.MembersInjector;

import de.midavia.beretta.ballistics_domain.repository.ProfileRepository;
import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner;
import de.midavia.beretta.shared.model.KnownDevices;
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor;
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor;

import java.util.HashSet;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Sets the injected fields of an existing VeracityStartFragment, in the order the component calls
 * them.
 */
public final class VeracityStartFragment_MembersInjector implements MembersInjector<VeracityStartFragment> {
  /**
   * Providers are held rather than values, so each injectMembers call fetches from them again;
   * whether that yields a new object or a shared one depends on the binding behind each provider.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider;

  private final Provider<AskPermissionsInteractor> askPermissionInteractorProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<BleScanner> bleScannerProvider;

  private final Provider<HashSet<KnownDevices>> connectableDevicesProvider;

  public VeracityStartFragment_MembersInjector(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider,
      Provider<AskPermissionsInteractor> askPermissionInteractorProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<BleScanner> bleScannerProvider,
      Provider<HashSet<KnownDevices>> connectableDevicesProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.appBroadcastProvider = appBroadcastProvider;
    this.retrieveActivityResultInteractorProvider = retrieveActivityResultInteractorProvider;
    this.askPermissionInteractorProvider = askPermissionInteractorProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.bleScannerProvider = bleScannerProvider;
    this.connectableDevicesProvider = connectableDevicesProvider;
  }

  /**
   * Does nothing beyond calling the constructor, so no provider is read until injectMembers runs.
   */
  public static MembersInjector<VeracityStartFragment> create(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider,
      Provider<AskPermissionsInteractor> askPermissionInteractorProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<BleScanner> bleScannerProvider,
      Provider<HashSet<KnownDevices>> connectableDevicesProvider) {
    // Every provider has a different type, so a mix-up in this argument order fails to compile.
    return new VeracityStartFragment_MembersInjector(profileRepositoryProvider, appBroadcastProvider, retrieveActivityResultInteractorProvider, askPermissionInteractorProvider, deviceManagerProvider, bleScannerProvider, connectableDevicesProvider);
  }

  @Override
  public void injectMembers(VeracityStartFragment instance) {
    // Fields are set one after another in this order; a provider that throws leaves the earlier
    // fields set and the later ones untouched.
    injectProfileRepository(instance, profileRepositoryProvider.get());
    injectAppBroadcast(instance, appBroadcastProvider.get());
    injectRetrieveActivityResultInteractor(instance, retrieveActivityResultInteractorProvider.get());
    injectAskPermissionInteractor(instance, askPermissionInteractorProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectBleScanner(instance, bleScannerProvider.get());
    injectConnectableDevices(instance, connectableDevicesProvider.get());
  }

  public static void injectProfileRepository(VeracityStartFragment instance, ProfileRepository profileRepository) {
    // Assigns the field directly, so the field in VeracityStartFragment must stay accessible from
    // this package and must not be private.
    instance.profileRepository = profileRepository;
  }

  public static void injectAppBroadcast(VeracityStartFragment instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }

  public static void injectRetrieveActivityResultInteractor(VeracityStartFragment instance, RetrieveActivityResultInteractor retrieveActivityResultInteractor) {
    instance.retrieveActivityResultInteractor = retrieveActivityResultInteractor;
  }

  public static void injectAskPermissionInteractor(VeracityStartFragment instance, AskPermissionsInteractor askPermissionInteractor) {
    instance.askPermissionInteractor = askPermissionInteractor;
  }

  public static void injectDeviceManager(VeracityStartFragment instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectBleScanner(VeracityStartFragment instance, BleScanner bleScanner) {
    instance.bleScanner = bleScanner;
  }

  /**
   * The qualifier tells the component which HashSet binding to supply, so a HashSet bound without
   * the name "connectableDevices" is not used here.
   */
  @Named("connectableDevices")
  public static void injectConnectableDevices(VeracityStartFragment instance, HashSet<KnownDevices> connectableDevices) {
    instance.connectableDevices = connectableDevices;
  }
}

/*
 * Fills five fields of a MainActivity: a DeviceManager, an AppBroadcast, a permissions interactor,
 * a LocationPeripheral and a temporary-files directory. The constructor or create stores one
 * Provider per field. injectMembers draws a value from each and passes it to a static setter, and
 * those setters may also be used alone. The fields are assigned directly from here, so they must
 * remain visible from this package.
 */
package com.velvevio.connect.activities;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.beretta.shared.peripheral.LocationPeripheral;
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor;

import java.io.File;

import javax.inject.Named;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<AskPermissionsInteractor> askPermissionInteractorProvider;

  private final Provider<LocationPeripheral> locationPeripheralProvider;

  /**
   * This is the only File-typed provider here, and it must supply the directory bound under the
   * tmpFiles name. Nothing in the constructor can verify that, since any Provider<File> fits.
   */
  private final Provider<File> tmpFilesProvider;

  public MainActivity_MembersInjector(Provider<DeviceManager> deviceManagerProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<AskPermissionsInteractor> askPermissionInteractorProvider,
      Provider<LocationPeripheral> locationPeripheralProvider,
      Provider<File> tmpFilesProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.appBroadcastProvider = appBroadcastProvider;
    this.askPermissionInteractorProvider = askPermissionInteractorProvider;
    this.locationPeripheralProvider = locationPeripheralProvider;
    this.tmpFilesProvider = tmpFilesProvider;
  }

  /**
   * Returns a new injector on each call, holding the five providers in argument order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DeviceManager> deviceManagerProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<AskPermissionsInteractor> askPermissionInteractorProvider,
      Provider<LocationPeripheral> locationPeripheralProvider,
      Provider<File> tmpFilesProvider) {
    return new MainActivity_MembersInjector(deviceManagerProvider, appBroadcastProvider, askPermissionInteractorProvider, locationPeripheralProvider, tmpFilesProvider);
  }

  /**
   * Each provider is asked once per injection, in field order, so the device manager is obtained
   * before the broadcast, permissions, location and temp directory. Whatever a provider returns,
   * null included, is stored as is.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectAppBroadcast(instance, appBroadcastProvider.get());
    injectAskPermissionInteractor(instance, askPermissionInteractorProvider.get());
    injectLocationPeripheral(instance, locationPeripheralProvider.get());
    injectTmpFiles(instance, tmpFilesProvider.get());
  }

  public static void injectDeviceManager(MainActivity instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectAppBroadcast(MainActivity instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }

  public static void injectAskPermissionInteractor(MainActivity instance,
      AskPermissionsInteractor askPermissionInteractor) {
    instance.askPermissionInteractor = askPermissionInteractor;
  }

  public static void injectLocationPeripheral(MainActivity instance,
      LocationPeripheral locationPeripheral) {
    instance.locationPeripheral = locationPeripheral;
  }

  /**
   * The qualifier marks the expected named binding; the File passed in is assigned unchecked.
   */
  @Named("tmpFiles")
  public static void injectTmpFiles(MainActivity instance, File tmpFiles) {
    instance.tmpFiles = tmpFiles;
  }
}

/*
 * Fills five fields of a ConnectionAssistantActivity from Dagger providers. The constructor, or
 * create, stores one Provider per dependency. injectMembers then calls get on each provider in a
 * fixed order and passes each result to a static setter that writes the matching field directly.
 * The static setters can also be called on their own with a ready value, which bypasses the
 * providers.
 */
package de.midavia.beretta.ui_connection_assistant;

import dagger.MembersInjector;

import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.beretta.device_manager.connection.WifiConnectionManager;
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor;
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Holds providers rather than values, so each injectMembers call asks every provider again.
 * Whether it gets the same object or a new one depends on how that provider is scoped.
 */
public final class ConnectionAssistantActivity_MembersInjector implements MembersInjector<ConnectionAssistantActivity> {
  private final Provider<AskPermissionsInteractor> askPermissionInteractorProvider;

  private final Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider;

  private final Provider<WifiConnectionManager> wifiConnectionManagerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  /**
   * Supplies the string that injectAuthorityString writes, bound under the name authority.
   */
  private final Provider<String> authorityStringProvider;

  public ConnectionAssistantActivity_MembersInjector(
      Provider<AskPermissionsInteractor> askPermissionInteractorProvider,
      Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider,
      Provider<WifiConnectionManager> wifiConnectionManagerProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<String> authorityStringProvider) {
    this.askPermissionInteractorProvider = askPermissionInteractorProvider;
    this.retrieveActivityResultInteractorProvider = retrieveActivityResultInteractorProvider;
    this.wifiConnectionManagerProvider = wifiConnectionManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.authorityStringProvider = authorityStringProvider;
  }

  /**
   * Takes the same five providers in the same order as the constructor and returns a new injector
   * on each call.
   */
  public static MembersInjector<ConnectionAssistantActivity> create(
      Provider<AskPermissionsInteractor> askPermissionInteractorProvider,
      Provider<RetrieveActivityResultInteractor> retrieveActivityResultInteractorProvider,
      Provider<WifiConnectionManager> wifiConnectionManagerProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<String> authorityStringProvider) {
    return new ConnectionAssistantActivity_MembersInjector(askPermissionInteractorProvider, retrieveActivityResultInteractorProvider, wifiConnectionManagerProvider, deviceManagerProvider, authorityStringProvider);
  }

  @Override
  public void injectMembers(ConnectionAssistantActivity instance) {
    // Each get happens just before its field is set. A provider that throws therefore leaves the
    // earlier fields set and the later ones untouched.
    injectAskPermissionInteractor(instance, askPermissionInteractorProvider.get());
    injectRetrieveActivityResultInteractor(instance, retrieveActivityResultInteractorProvider.get());
    injectWifiConnectionManager(instance, wifiConnectionManagerProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
    injectAuthorityString(instance, authorityStringProvider.get());
  }

  public static void injectAskPermissionInteractor(ConnectionAssistantActivity instance,
      AskPermissionsInteractor askPermissionInteractor) {
    // Writes the field directly, so the field must be visible to this package in
    // ConnectionAssistantActivity. The value is set with no null check.
    instance.askPermissionInteractor = askPermissionInteractor;
  }

  public static void injectRetrieveActivityResultInteractor(ConnectionAssistantActivity instance,
      RetrieveActivityResultInteractor retrieveActivityResultInteractor) {
    instance.retrieveActivityResultInteractor = retrieveActivityResultInteractor;
  }

  public static void injectWifiConnectionManager(ConnectionAssistantActivity instance,
      WifiConnectionManager wifiConnectionManager) {
    instance.wifiConnectionManager = wifiConnectionManager;
  }

  public static void injectDeviceManager(ConnectionAssistantActivity instance,
      DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }

  /**
   * The Named qualifier ties this setter to the String bound as authority, not to any other String
   * binding.
   */
  @Named("authority")
  public static void injectAuthorityString(ConnectionAssistantActivity instance,
      String authorityString) {
    instance.authorityString = authorityString;
  }
}

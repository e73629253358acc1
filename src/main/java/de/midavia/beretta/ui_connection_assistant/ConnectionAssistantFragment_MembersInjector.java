/*
 * Fills the two injectable fields of a ConnectionAssistantFragment from Dagger providers.
 * injectMembers pulls one value from each provider and hands it to a static setter per field. The
 * static setters can also be called directly with values already at hand.
 */
package de.midavia.beretta.ui_connection_assistant;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.device_manager.DeviceManager;

import javax.inject.Provider;

public final class ConnectionAssistantFragment_MembersInjector implements MembersInjector<ConnectionAssistantFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  public ConnectionAssistantFragment_MembersInjector(
      Provider<AppBroadcast> appBroadcastProvider, Provider<DeviceManager> deviceManagerProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  public static MembersInjector<ConnectionAssistantFragment> create(
      Provider<AppBroadcast> appBroadcastProvider, Provider<DeviceManager> deviceManagerProvider) {
    return new ConnectionAssistantFragment_MembersInjector(appBroadcastProvider, deviceManagerProvider);
  }

  @Override
  public void injectMembers(ConnectionAssistantFragment instance) {
    // Providers are queried at injection time, not at construction. Each call asks them again, so
    // the binding's scope decides whether fragments share an object.
    injectAppBroadcast(instance, appBroadcastProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
  }

  public static void injectAppBroadcast(ConnectionAssistantFragment instance,
      AppBroadcast appBroadcast) {
    // The assignment reaches the field directly, so the fragment's field must not be private.
    instance.appBroadcast = appBroadcast;
  }

  public static void injectDeviceManager(ConnectionAssistantFragment instance,
      DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }
}

/*
 * Builds TabDevicesViewModel instances through Dagger's Factory interface from four providers: a
 * Context, an AppBroadcast, a DeviceManager and SharedPreferences. The constructor and the static
 * create method only store the providers, so nothing is resolved until get runs. get pulls one
 * value from each provider and passes them to newInstance, which can also be called directly when
 * the four dependencies are already at hand.
 */
package com.velvevio.connect.fragments;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.device_manager.DeviceManager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TabDevicesViewModel_Factory implements Factory<TabDevicesViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TabDevicesViewModel_Factory(Provider<Context> contextProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.appBroadcastProvider = appBroadcastProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TabDevicesViewModel get() {
    // Every call queries all four providers again and constructs a new view model; the providers
    // are asked left to right in argument order, matching the parameter order of newInstance.
    return newInstance(contextProvider.get(), appBroadcastProvider.get(), deviceManagerProvider.get(), sharedPreferencesProvider.get());
  }

  // Equivalent to calling the constructor; no provider is queried at this point.
  public static TabDevicesViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<DeviceManager> deviceManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TabDevicesViewModel_Factory(contextProvider, appBroadcastProvider, deviceManagerProvider, sharedPreferencesProvider);
  }

  // Bypasses the providers completely; its argument order must match the TabDevicesViewModel
  // constructor that it calls.
  public static TabDevicesViewModel newInstance(Context context, AppBroadcast appBroadcast,
      DeviceManager deviceManager, SharedPreferences sharedPreferences) {
    return new TabDevicesViewModel(context, appBroadcast, deviceManager, sharedPreferences);
  }
}

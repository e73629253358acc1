/*
 * Supplies a WifiConnectionManager to the Dagger graph from four dependencies: a Context, a
 * WifiManager, a GuideThermalService and a DeviceManager. get() resolves each one from its stored
 * provider and passes all four, in that order, to AppModule.INSTANCE.provideWifiConnectManager
 * through the static helper, which rejects a null result.
 */
package com.velvevio.connect.di;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.beretta.device_manager.connection.WifiConnectionManager;
import de.midavia.devices.domain.thermal.guide.GuideThermalService;

import javax.inject.Provider;

public final class AppModule_ProvideWifiConnectManagerFactory implements Factory<WifiConnectionManager> {
  private final Provider<Context> contextProvider;

  private final Provider<WifiManager> wifiManagerProvider;

  private final Provider<GuideThermalService> guideThermalServiceProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  /**
   * Only stores the four providers and resolves none of them, so this constructor can run before
   * those bindings are able to produce values.
   */
  public AppModule_ProvideWifiConnectManagerFactory(Provider<Context> contextProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<GuideThermalService> guideThermalServiceProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.guideThermalServiceProvider = guideThermalServiceProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public WifiConnectionManager get() {
    // Java evaluates arguments left to right, so the Context provider is resolved first and the
    // DeviceManager provider last; if one of them throws, the later providers are never called.
    return provideWifiConnectManager(contextProvider.get(), wifiManagerProvider.get(), guideThermalServiceProvider.get(), deviceManagerProvider.get());
  }

  public static AppModule_ProvideWifiConnectManagerFactory create(Provider<Context> contextProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<GuideThermalService> guideThermalServiceProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    return new AppModule_ProvideWifiConnectManagerFactory(contextProvider, wifiManagerProvider, guideThermalServiceProvider, deviceManagerProvider);
  }

  public static WifiConnectionManager provideWifiConnectManager(Context context,
      WifiManager wifiManager, GuideThermalService guideThermalService,
      DeviceManager deviceManager) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWifiConnectManager(context, wifiManager, guideThermalService, deviceManager));
  }
}

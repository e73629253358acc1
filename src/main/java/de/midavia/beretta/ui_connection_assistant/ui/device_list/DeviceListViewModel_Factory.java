/*
 * Builds DeviceListViewModel instances from seven Provider handles that are stored when the
 * factory is made. create only stores the providers. get resolves each provider once per call and
 * passes the values to newInstance, the one place that calls the view model constructor. Because
 * get asks every provider again on each call, whether two view models share a dependency depends
 * on the providers, not on this class.
 */
package de.midavia.beretta.ui_connection_assistant.ui.device_list;

import android.content.Context;

import dagger.internal.Factory;

import de.midavia.beretta.ballistics_domain.repository.ScopeRepository;
import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.core.AppVersion;
import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.beretta.shared.model.KnownDevices;

import java.util.HashSet;

import javax.inject.Provider;

public final class DeviceListViewModel_Factory implements Factory<DeviceListViewModel> {
  /**
   * Each provider is read only in get, in the same order as the view model constructor's
   * parameters; all seven types differ, so a mismatched position fails to compile.
   */
  private final Provider<Context> contextProvider;

  private final Provider<String> appNameAndVersionProvider;

  private final Provider<HashSet<KnownDevices>> connectableDevicesProvider;

  private final Provider<AppVersion> appVersionProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<ScopeRepository> scopeRepositoryProvider;

  public DeviceListViewModel_Factory(Provider<Context> contextProvider,
      Provider<String> appNameAndVersionProvider,
      Provider<HashSet<KnownDevices>> connectableDevicesProvider,
      Provider<AppVersion> appVersionProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<ScopeRepository> scopeRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.appNameAndVersionProvider = appNameAndVersionProvider;
    this.connectableDevicesProvider = connectableDevicesProvider;
    this.appVersionProvider = appVersionProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.appBroadcastProvider = appBroadcastProvider;
    this.scopeRepositoryProvider = scopeRepositoryProvider;
  }

  @Override
  public DeviceListViewModel get() {
    // Resolves all seven providers left to right before the constructor runs, so a provider that
    // throws stops construction and no partly built view model is returned.
    return newInstance(contextProvider.get(), appNameAndVersionProvider.get(), connectableDevicesProvider.get(), appVersionProvider.get(), deviceManagerProvider.get(), appBroadcastProvider.get(), scopeRepositoryProvider.get());
  }

  /**
   * Wiring entry point; nothing is resolved here, so a dependency that is not yet available is
   * only needed once get runs.
   */
  public static DeviceListViewModel_Factory create(Provider<Context> contextProvider,
      Provider<String> appNameAndVersionProvider,
      Provider<HashSet<KnownDevices>> connectableDevicesProvider,
      Provider<AppVersion> appVersionProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<ScopeRepository> scopeRepositoryProvider) {
    return new DeviceListViewModel_Factory(contextProvider, appNameAndVersionProvider, connectableDevicesProvider, appVersionProvider, deviceManagerProvider, appBroadcastProvider, scopeRepositoryProvider);
  }

  /**
   * Can also be called directly with values that are already resolved, skipping the providers; the
   * argument order must match the DeviceListViewModel constructor.
   */
  public static DeviceListViewModel newInstance(Context context, String appNameAndVersion,
      HashSet<KnownDevices> connectableDevices, AppVersion appVersion,
      DeviceManager deviceManager, AppBroadcast appBroadcast, ScopeRepository scopeRepository) {
    return new DeviceListViewModel(context, appNameAndVersion, connectableDevices, appVersion, deviceManager, appBroadcast, scopeRepository);
  }
}

/*
 * Dagger Factory that assembles a DeviceManager from seven dependencies: two KnownDevices sets,
 * SharedPreferences, a Logger, an AppBroadcast, a kotlinx Json instance and a ProfileRepository.
 * The constructor and create only store providers, and nothing is resolved until get. get pulls
 * one value from each provider and passes them by position to the module's provideDeviceManager.
 * The result is null-checked before it is returned.
 */
package com.velvevio.connect.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.ballistics_domain.repository.ProfileRepository;
import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.core.Logger;
import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.beretta.shared.model.KnownDevices;

import java.util.HashSet;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class AppModule_ProvideDeviceManagerFactory implements Factory<DeviceManager> {
  /**
   * The two HashSet<KnownDevices> providers share one type, so only their position tells them
   * apart: connectable comes first, allowed second.
   */
  private final Provider<HashSet<KnownDevices>> connectableDevicesProvider;

  private final Provider<HashSet<KnownDevices>> allowedDevicesProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public AppModule_ProvideDeviceManagerFactory(
      Provider<HashSet<KnownDevices>> connectableDevicesProvider,
      Provider<HashSet<KnownDevices>> allowedDevicesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Logger> loggerProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<Json> jsonProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.connectableDevicesProvider = connectableDevicesProvider;
    this.allowedDevicesProvider = allowedDevicesProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.loggerProvider = loggerProvider;
    this.appBroadcastProvider = appBroadcastProvider;
    this.jsonProvider = jsonProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public DeviceManager get() {
    // Providers are read left to right in argument order, and one that throws stops construction
    // before the module is called. Swapping the two set arguments would still compile because
    // their types match.
    return provideDeviceManager(connectableDevicesProvider.get(), allowedDevicesProvider.get(), sharedPreferencesProvider.get(), loggerProvider.get(), appBroadcastProvider.get(), jsonProvider.get(), profileRepositoryProvider.get());
  }

  public static AppModule_ProvideDeviceManagerFactory create(
      Provider<HashSet<KnownDevices>> connectableDevicesProvider,
      Provider<HashSet<KnownDevices>> allowedDevicesProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Logger> loggerProvider,
      Provider<AppBroadcast> appBroadcastProvider, Provider<Json> jsonProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    // Takes the same seven providers in the same order as the constructor and builds a new factory
    // each time, unlike the dependency-free factories that share one instance.
    return new AppModule_ProvideDeviceManagerFactory(connectableDevicesProvider, allowedDevicesProvider, sharedPreferencesProvider, loggerProvider, appBroadcastProvider, jsonProvider, profileRepositoryProvider);
  }

  public static DeviceManager provideDeviceManager(HashSet<KnownDevices> connectableDevices,
      HashSet<KnownDevices> allowedDevices, SharedPreferences sharedPreferences, Logger logger,
      AppBroadcast appBroadcast, Json json, ProfileRepository profileRepository) {
    // A null DeviceManager from the module throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDeviceManager(connectableDevices, allowedDevices, sharedPreferences, logger, appBroadcast, json, profileRepository));
  }
}

/*
 * Dagger Factory for an AppBroadcast that needs no dependencies. create always returns the same
 * holder-held instance, and get forwards to the module's provideFullScreenBroadcast.
 */
package com.velvevio.connect.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.AppBroadcast;

public final class AppModule_ProvideFullScreenBroadcastFactory implements Factory<AppBroadcast> {
  @Override
  public AppBroadcast get() {
    return provideFullScreenBroadcast();
  }

  public static AppModule_ProvideFullScreenBroadcastFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppBroadcast provideFullScreenBroadcast() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFullScreenBroadcast());
  }

  /**
   * Keeping the instance in a nested class means the factory object is created only when create is
   * first called.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideFullScreenBroadcastFactory INSTANCE = new AppModule_ProvideFullScreenBroadcastFactory();
  }
}

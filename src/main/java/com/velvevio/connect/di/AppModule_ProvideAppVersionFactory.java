/*
 * Dagger Factory for AppVersion with no dependencies. create hands out one lazily held instance,
 * and get forwards to the module.
 */
package com.velvevio.connect.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.AppVersion;

public final class AppModule_ProvideAppVersionFactory implements Factory<AppVersion> {
  @Override
  public AppVersion get() {
    return provideAppVersion();
  }

  public static AppModule_ProvideAppVersionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppVersion provideAppVersion() {
    // Nothing is cached here; each call reaches the module, and a null result is rejected with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppVersion());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideAppVersionFactory INSTANCE = new AppModule_ProvideAppVersionFactory();
  }
}

/*
 * Supplies a WifiManager to the Dagger graph. get() takes an Application from the stored provider
 * and passes it to AppModule.INSTANCE.provideWifiManager, failing on a null result.
 */
package com.velvevio.connect.di;

import android.app.Application;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideWifiManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WifiManager get() {
    // No result is cached, so each call resolves the Application and calls the module method
    // again.
    return provideWifiManager(applicationProvider.get());
  }

  public static AppModule_ProvideWifiManagerFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideWifiManagerFactory(applicationProvider);
  }

  public static WifiManager provideWifiManager(Application application) {
    // A null from the module raises NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWifiManager(application));
  }
}

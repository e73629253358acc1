/*
 * Supplies a PackageManager to the Dagger graph. get() resolves an Application from the stored
 * provider and passes it to AppModule.INSTANCE.providePackageManager via the static helper.
 */
package com.velvevio.connect.di;

import android.app.Application;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final Provider<Application> appProvider;

  public AppModule_ProvidePackageManagerFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public PackageManager get() {
    return providePackageManager(appProvider.get());
  }

  public static AppModule_ProvidePackageManagerFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvidePackageManagerFactory(appProvider);
  }

  public static PackageManager providePackageManager(Application app) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePackageManager(app));
  }
}

/*
 * Dagger Factory producing the app name-and-version String from the module, using the Application
 * taken from appProvider on each get.
 */
package com.velvevio.connect.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppNameAndVersionFactory implements Factory<String> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideAppNameAndVersionFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public String get() {
    return provideAppNameAndVersion(appProvider.get());
  }

  public static AppModule_ProvideAppNameAndVersionFactory create(
      Provider<Application> appProvider) {
    return new AppModule_ProvideAppNameAndVersionFactory(appProvider);
  }

  public static String provideAppNameAndVersion(Application app) {
    // The module computes the String on every call, and checkNotNullFromProvides turns a null
    // result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppNameAndVersion(app));
  }
}

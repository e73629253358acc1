/*
 * Dagger Factory that exposes the injected Application as a Context by passing it through the
 * module's provideApplication.
 */
package com.velvevio.connect.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationFactory implements Factory<Context> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideApplicationFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    // The provider is queried on each get, so this factory holds no Application of its own.
    return provideApplication(appProvider.get());
  }

  public static AppModule_ProvideApplicationFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideApplicationFactory(appProvider);
  }

  public static Context provideApplication(Application app) {
    // A null return from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApplication(app));
  }
}

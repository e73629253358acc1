/*
 * Dagger Factory that gets an AssetManager from the Application supplied by appProvider, through
 * the module's provideAssetManager.
 */
package com.velvevio.connect.di;

import android.app.Application;
import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAssetManagerFactory implements Factory<AssetManager> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideAssetManagerFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public AssetManager get() {
    // The provider is only read inside get, so building this factory never touches the
    // Application.
    return provideAssetManager(appProvider.get());
  }

  public static AppModule_ProvideAssetManagerFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideAssetManagerFactory(appProvider);
  }

  public static AssetManager provideAssetManager(Application app) {
    // A null AssetManager from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAssetManager(app));
  }
}

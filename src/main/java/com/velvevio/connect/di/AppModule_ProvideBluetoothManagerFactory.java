/*
 * Dagger Factory that gets a BluetoothManager from the Application supplied by
 * applicationProvider, through the module's provideBluetoothManager.
 */
package com.velvevio.connect.di;

import android.app.Application;
import android.bluetooth.BluetoothManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBluetoothManagerFactory implements Factory<BluetoothManager> {
  private final Provider<Application> applicationProvider;

  public AppModule_ProvideBluetoothManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BluetoothManager get() {
    // Each get reads the Application from the provider and asks the module again; the factory
    // keeps only the provider.
    return provideBluetoothManager(applicationProvider.get());
  }

  public static AppModule_ProvideBluetoothManagerFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideBluetoothManagerFactory(applicationProvider);
  }

  public static BluetoothManager provideBluetoothManager(Application application) {
    // checkNotNullFromProvides turns a null manager into a NullPointerException, so injection
    // sites never receive null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBluetoothManager(application));
  }
}

/*
 * Dagger Factory returning a map from Integer keys to demo Device objects. The module's
 * provideDemoDevices builds it from a Context read from contextProvider on each get.
 */
package com.velvevio.connect.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.shared.model.Device;

import java.util.HashMap;

import javax.inject.Provider;

public final class AppModule_ProvideDemoDevicesFactory implements Factory<HashMap<Integer, Device>> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDemoDevicesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HashMap<Integer, Device> get() {
    return provideDemoDevices(contextProvider.get());
  }

  public static AppModule_ProvideDemoDevicesFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideDemoDevicesFactory(contextProvider);
  }

  public static HashMap<Integer, Device> provideDemoDevices(Context context) {
    // The map comes from the module on every call with no caching here, and a null map throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDemoDevices(context));
  }
}

/*
 * Dagger Factory for GuideThermalService with no inputs. One factory instance is shared through
 * the holder, and each get asks the module for the service.
 */
package com.velvevio.connect.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.devices.domain.thermal.guide.GuideThermalService;

public final class AppModule_ProvideGuideThermalServiceFactory implements Factory<GuideThermalService> {
  @Override
  public GuideThermalService get() {
    return provideGuideThermalService();
  }

  public static AppModule_ProvideGuideThermalServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GuideThermalService provideGuideThermalService() {
    // The module decides whether the service is new or shared; this method only rejects a null
    // return with NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGuideThermalService());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideGuideThermalServiceFactory INSTANCE = new AppModule_ProvideGuideThermalServiceFactory();
  }
}

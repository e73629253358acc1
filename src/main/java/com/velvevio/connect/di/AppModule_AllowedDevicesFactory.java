/*
 * Dagger Factory exposing the module's allowedDevices set. Both get and the static method call the
 * module each time, and create returns one shared factory.
 */
package com.velvevio.connect.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.shared.model.KnownDevices;

import java.util.HashSet;

public final class AppModule_AllowedDevicesFactory implements Factory<HashSet<KnownDevices>> {
  @Override
  public HashSet<KnownDevices> get() {
    return allowedDevices();
  }

  public static AppModule_AllowedDevicesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HashSet<KnownDevices> allowedDevices() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.allowedDevices());
  }

  /**
   * The JVM initializes this holder on first use of create, which is when the single factory is
   * built.
   */
  private static final class InstanceHolder {
    private static final AppModule_AllowedDevicesFactory INSTANCE = new AppModule_AllowedDevicesFactory();
  }
}

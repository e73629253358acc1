/*
 * Dagger Factory for the connectable-devices set. It is a stateless shared instance whose get
 * calls the module's connectableDevices again on every call.
 */
package com.velvevio.connect.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.shared.model.KnownDevices;

import java.util.HashSet;

public final class AppModule_ConnectableDevicesFactory implements Factory<HashSet<KnownDevices>> {
  @Override
  public HashSet<KnownDevices> get() {
    return connectableDevices();
  }

  public static AppModule_ConnectableDevicesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HashSet<KnownDevices> connectableDevices() {
    // A null set from the module becomes a NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.connectableDevices());
  }

  private static final class InstanceHolder {
    private static final AppModule_ConnectableDevicesFactory INSTANCE = new AppModule_ConnectableDevicesFactory();
  }
}

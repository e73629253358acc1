/*
 * Wraps KeyModule.provide as a Factory<String> held in one lazily created instance; get and the
 * static provide both yield the BleConnectionPageViewModel class-name key.
 */
package de.midavia.beretta.ui_connection_assistant.views;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BleConnectionPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BleConnectionPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws instead of returning null if the module method ever yields null, so the key set never
    // receives a null entry.
    return Preconditions.checkNotNullFromProvides(BleConnectionPageViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class defers creating the shared instance until create first runs, relying on JVM class
   * initialization for one-time setup.
   */
  private static final class InstanceHolder {
    private static final BleConnectionPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BleConnectionPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

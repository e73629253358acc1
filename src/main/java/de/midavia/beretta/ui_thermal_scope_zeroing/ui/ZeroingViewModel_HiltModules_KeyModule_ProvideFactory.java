/*
 * Exposes the ZeroingViewModel key string as a Factory for the dependency graph. Every create call
 * returns one shared instance, and get and provide both return the KeyModule string after a null
 * check.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ZeroingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ZeroingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized only on first access, so the single instance is created lazily
    // and safely across threads by the class loader.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The KeyModule returns a constant, so the null check guards only against a changed module.
    return Preconditions.checkNotNullFromProvides(ZeroingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ZeroingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ZeroingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

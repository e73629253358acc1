/*
 * Makes the GuidedViewModel key string available as a Factory. create hands out one lazily built
 * shared instance, and get and provide return the KeyModule constant after a null check.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuidedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GuidedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Holder-class idiom: INSTANCE is built the first time InstanceHolder is touched, with the
    // class loader guaranteeing a single initialization.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Provided bindings may not yield null; the constant name always passes this check unless
    // KeyModule changes.
    return Preconditions.checkNotNullFromProvides(GuidedViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GuidedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GuidedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

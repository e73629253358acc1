/*
 * Dagger factory for the ThermalStartFragmentViewModel key. get() delegates to provide(), which
 * wraps KeyModule.provide() in a null check, and create() returns one instance on every call.
 */
package de.midavia.beretta.ui_thermal.start;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThermalStartFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ThermalStartFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if KeyModule.provide() yields null.
    return Preconditions.checkNotNullFromProvides(ThermalStartFragmentViewModel_HiltModules.KeyModule.provide());
  }

  // Lazy holder: the single instance is built the first time create() runs.
  private static final class InstanceHolder {
    private static final ThermalStartFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ThermalStartFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

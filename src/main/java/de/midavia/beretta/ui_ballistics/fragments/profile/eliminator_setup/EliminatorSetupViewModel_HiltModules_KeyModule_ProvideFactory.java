/*
 * Supplies the view model's key string from KeyModule.provide as a Dagger Factory, through one
 * shared factory instance.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class EliminatorSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EliminatorSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single instance held by InstanceHolder, which the JVM creates the first time
    // that class is used.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if provide returns null, so a null key never reaches the set.
    return Preconditions.checkNotNullFromProvides(EliminatorSetupViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EliminatorSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EliminatorSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

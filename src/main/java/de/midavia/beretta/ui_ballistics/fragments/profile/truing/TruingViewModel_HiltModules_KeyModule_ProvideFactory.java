/*
 * Supplies the class-name string from TruingViewModel_HiltModules.KeyModule as a Dagger Factory.
 * get() and the static provide() both return it after a non-null check, and create() returns one
 * shared instance.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class TruingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TruingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, because a @Provides method must not yield null.
    return Preconditions.checkNotNullFromProvides(TruingViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays building the single instance until create() first reads INSTANCE, and
  // class initialization keeps that setup thread-safe.
  private static final class InstanceHolder {
    private static final TruingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TruingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

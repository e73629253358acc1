/*
 * Supplies the view model's key string to Dagger through one shared factory. create() returns the
 * single instance kept in a nested holder class, and both get() and provide() return KeyModule's
 * string after a not-null check that throws if it is null.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DopeCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DopeCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DopeCardViewModel_HiltModules.KeyModule.provide());
  }

  // Its static field is set when the holder class is first used, so the shared factory is created
  // lazily and only once.
  private static final class InstanceHolder {
    private static final DopeCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DopeCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

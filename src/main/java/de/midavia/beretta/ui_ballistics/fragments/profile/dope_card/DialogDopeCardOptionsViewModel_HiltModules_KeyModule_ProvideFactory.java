/*
 * Supplies, as a Dagger Factory, the key string returned by
 * DialogDopeCardOptionsViewModel_HiltModules.KeyModule.provide(), and throws if that method
 * returns null.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DialogDopeCardOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DialogDopeCardOptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one shared instance, created lazily when the holder class is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DialogDopeCardOptionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DialogDopeCardOptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DialogDopeCardOptionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

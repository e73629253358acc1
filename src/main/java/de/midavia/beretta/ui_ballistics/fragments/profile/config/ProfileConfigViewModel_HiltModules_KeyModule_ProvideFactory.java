/*
 * Supplies, through Dagger's Factory interface, the string that
 * ProfileConfigViewModel_HiltModules.KeyModule.provide() returns, and fails if that string is
 * null.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProfileConfigViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class is loaded on first access, so the single shared instance is created
    // lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProfileConfigViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProfileConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

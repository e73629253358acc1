/*
 * Supplies the String from VeracityStartViewModel_HiltModules.KeyModule.provide() to Dagger
 * through one lazily created shared factory instance. Both get() and the static provide() pass the
 * value through a null check, which throws instead of handing out null.
 */
package de.midavia.beretta.ui_veracity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VeracityStartViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VeracityStartViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VeracityStartViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VeracityStartViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VeracityStartViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies the class-name string from ProfileSyncViewModel_HiltModules.KeyModule as a Dagger
 * Factory. get() and the static provide() both return it after a non-null check, and create()
 * hands out one shared instance with no state.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.sync;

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
public final class ProfileSyncViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProfileSyncViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, because a @Provides method must not yield null.
    return Preconditions.checkNotNullFromProvides(ProfileSyncViewModel_HiltModules.KeyModule.provide());
  }

  // The holder class delays building the single instance until create() first reads INSTANCE, and
  // class initialization makes that one-time setup thread-safe.
  private static final class InstanceHolder {
    private static final ProfileSyncViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileSyncViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

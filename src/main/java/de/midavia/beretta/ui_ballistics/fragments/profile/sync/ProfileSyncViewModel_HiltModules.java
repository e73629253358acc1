/*
 * Registers ProfileSyncViewModel with Dagger multibindings. BindsModule puts it into a ViewModel
 * map keyed by its fully qualified class name, and KeyModule adds the same name to a string set.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.sync;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileSyncViewModel_HiltModules {
  private ProfileSyncViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Uses the same class-name literal that KeyModule.provide returns. Keep the two strings
     * identical if the class is renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_ballistics.fragments.profile.sync.ProfileSyncViewModel")
    public abstract ViewModel binds(ProfileSyncViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_ballistics.fragments.profile.sync.ProfileSyncViewModel";
    }
  }
}

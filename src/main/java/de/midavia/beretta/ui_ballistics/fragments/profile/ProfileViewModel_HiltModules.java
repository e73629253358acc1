/*
 * Registers ProfileViewModel in two ways. BindsModule places it in a map of ViewModel keyed by its
 * fully qualified class name, and KeyModule adds that same name to a set of strings. The two
 * literals must stay identical for a name from the set to match a map key.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_ballistics.fragments.profile.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_ballistics.fragments.profile.ProfileViewModel";
    }
  }
}

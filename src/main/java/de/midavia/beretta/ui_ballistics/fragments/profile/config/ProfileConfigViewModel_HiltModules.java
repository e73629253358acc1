/*
 * Registers ProfileConfigViewModel with Hilt twice, under one fully qualified name string. One
 * module adds the name to a set of keys, and the other binds the ViewModel into a map under that
 * same key. The two strings must stay identical for lookups to match.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.config;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileConfigViewModel_HiltModules {
  private ProfileConfigViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_ballistics.fragments.profile.config.ProfileConfigViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_ballistics.fragments.profile.config.ProfileConfigViewModel")
    public abstract ViewModel binds(ProfileConfigViewModel vm);
  }
}

/*
 * Registers ProfileListViewModel with Hilt's view model lookup. BindsModule binds the class into a
 * map of ViewModel keyed by its full class name, and KeyModule adds the same name to a set of
 * keys, so the two strings must stay identical.
 */
package de.midavia.beretta.ui_ballistics.fragments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileListViewModel_HiltModules {
  private ProfileListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_ballistics.fragments.ProfileListViewModel")
    public abstract ViewModel binds(ProfileListViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_ballistics.fragments.ProfileListViewModel";
    }
  }
}

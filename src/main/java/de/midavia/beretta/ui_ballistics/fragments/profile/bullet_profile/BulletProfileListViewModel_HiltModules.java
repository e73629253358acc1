/*
 * Registers BulletProfileListViewModel in two ways. BindsModule maps its fully qualified class
 * name to the instance in a ViewModel map, and KeyModule adds the same name to a string set. The
 * two literals must stay identical for a name from the set to match a map key.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BulletProfileListViewModel_HiltModules {
  private BulletProfileListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.BulletProfileListViewModel")
    public abstract ViewModel binds(BulletProfileListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile.BulletProfileListViewModel";
    }
  }
}

/*
 * Registers ActivityViewModel with Dagger. BindsModule puts it into the ViewModel map under its
 * class name, and KeyModule adds the same name to a set of keys.
 */
package de.midavia.beretta.shared;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ActivityViewModel_HiltModules {
  private ActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.shared.ActivityViewModel")
    public abstract ViewModel binds(ActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("KotlinInternal")
    public static String provide() {
      // This must equal the @StringKey above, so the key in the set and the map entry name the
      // same view model.
      return "de.midavia.beretta.shared.ActivityViewModel";
    }
  }
}

/*
 * Registers EliminatorSetupViewModel with Dagger in two ways. BindsModule puts it into a map of
 * ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to a set of
 * strings.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EliminatorSetupViewModel_HiltModules {
  private EliminatorSetupViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string that KeyModule.provide returns, so that the map entry and the
     * set entry refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup.EliminatorSetupViewModel")
    public abstract ViewModel binds(EliminatorSetupViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup.EliminatorSetupViewModel";
    }
  }
}

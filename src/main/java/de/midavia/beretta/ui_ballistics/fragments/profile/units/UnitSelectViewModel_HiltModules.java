/*
 * Registers UnitSelectViewModel with the injection graph through two Dagger modules. BindsModule
 * puts the injected view model into a ViewModel map under its fully qualified class name.
 * KeyModule adds that same name to a set of strings.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.units;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UnitSelectViewModel_HiltModules {
  /**
   * The private constructor keeps this grouping class from being created elsewhere; only its
   * nested modules are used.
   */
  private UnitSelectViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_ballistics.fragments.profile.units.UnitSelectViewModel")
    public abstract ViewModel binds(UnitSelectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule, so the set entry and the map key name
      // the same view model.
      return "de.midavia.beretta.ui_ballistics.fragments.profile.units.UnitSelectViewModel";
    }
  }
}

/*
 * Registers ZeroingViewModel with the view model lookup through two Dagger modules keyed by the
 * same class-name string. KeyModule adds the name to a string set, and BindsModule maps that name
 * to the ViewModel binding. The entry resolves only when the two strings match exactly.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ZeroingViewModel_HiltModules {
  private ZeroingViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on binds below; renaming or moving the class without updating
      // both strings leaves the set entry without a map entry.
      return "de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Binds adds no construction logic: the map entry resolves to whatever ZeroingViewModel
     * binding the graph already has.
     */
    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingViewModel")
    public abstract ViewModel binds(ZeroingViewModel vm);
  }
}

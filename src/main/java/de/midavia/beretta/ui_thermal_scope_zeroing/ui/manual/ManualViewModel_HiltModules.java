/*
 * Registers ManualViewModel with Hilt's ViewModel lookup. BindsModule puts the injected instance
 * into a map keyed by the class name, and KeyModule adds that same name to a set of keys.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ManualViewModel_HiltModules {
  private ManualViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual.ManualViewModel")
    public abstract ViewModel binds(ManualViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("KotlinInternal")
    public static String provide() {
      // This is the same string as the StringKey on binds, so the key set and the map entry name
      // the same ViewModel.
      return "de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual.ManualViewModel";
    }
  }
}

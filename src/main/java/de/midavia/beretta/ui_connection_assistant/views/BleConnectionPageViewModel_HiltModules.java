/*
 * Registers BleConnectionPageViewModel in two Dagger multibindings under its fully qualified class
 * name. KeyModule adds the name to a string set, and BindsModule maps the same name to the view
 * model, upcast to ViewModel.
 */
package de.midavia.beretta.ui_connection_assistant.views;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BleConnectionPageViewModel_HiltModules {
  private BleConnectionPageViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_connection_assistant.views.BleConnectionPageViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_connection_assistant.views.BleConnectionPageViewModel")
    public abstract ViewModel binds(BleConnectionPageViewModel vm);
  }
}

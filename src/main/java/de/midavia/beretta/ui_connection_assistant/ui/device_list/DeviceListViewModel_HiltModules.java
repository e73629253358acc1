/*
 * Registers DeviceListViewModel in two Dagger multibindings under its fully qualified class name.
 * KeyModule adds the name to a set of strings, and BindsModule puts the view model, upcast to
 * ViewModel, into a map under the same name. Both literals must stay identical for the set entry
 * and the map key to line up.
 */
package de.midavia.beretta.ui_connection_assistant.ui.device_list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeviceListViewModel_HiltModules {
  private DeviceListViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceListViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceListViewModel")
    public abstract ViewModel binds(DeviceListViewModel vm);
  }
}

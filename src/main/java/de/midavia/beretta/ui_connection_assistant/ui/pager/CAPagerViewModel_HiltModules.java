/*
 * Adds CAPagerViewModel to two Dagger multibindings under its fully qualified class name.
 * KeyModule contributes the name to a set of strings, and BindsModule enters the view model, as a
 * ViewModel, into a map keyed by the same name.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CAPagerViewModel_HiltModules {
  private CAPagerViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_connection_assistant.ui.pager.CAPagerViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_connection_assistant.ui.pager.CAPagerViewModel")
    public abstract ViewModel binds(CAPagerViewModel vm);
  }
}

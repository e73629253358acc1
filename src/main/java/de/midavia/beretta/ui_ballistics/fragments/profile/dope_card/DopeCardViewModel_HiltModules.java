/*
 * Registers DopeCardViewModel with Hilt under its fully qualified class name: KeyModule adds that
 * name to a set of strings, and BindsModule maps the same name to the view model in a map of
 * ViewModel bindings. The two strings must stay identical for the set entry and the map entry to
 * refer to the same view model.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DopeCardViewModel_HiltModules {
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DopeCardViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DopeCardViewModel")
    public abstract ViewModel binds(DopeCardViewModel vm);
  }

  private DopeCardViewModel_HiltModules() {
  }
}

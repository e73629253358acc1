/*
 * Registers DialogDopeCardOptionsViewModel with Hilt through two Dagger modules. One binds the
 * ViewModel into a map keyed by its fully qualified class name, and the other adds that same name
 * string to a set.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DialogDopeCardOptionsViewModel_HiltModules {
  private DialogDopeCardOptionsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal the string KeyModule adds to the set, so that both entries refer to
     * the same ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DialogDopeCardOptionsViewModel")
    public abstract ViewModel binds(DialogDopeCardOptionsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DialogDopeCardOptionsViewModel";
    }
  }
}

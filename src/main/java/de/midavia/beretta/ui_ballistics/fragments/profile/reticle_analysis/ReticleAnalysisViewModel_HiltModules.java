/*
 * Registers ReticleAnalysisViewModel with Hilt's view model support through two Dagger modules.
 * BindsModule puts the view model into a map of ViewModel bindings under its fully qualified class
 * name, and KeyModule adds that same name to a set of keys. The two strings must match for a
 * lookup by key to find the binding.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ReticleAnalysisViewModel_HiltModules {
  private ReticleAnalysisViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the class-name key to this view model, so looking up that key in the map yields a
     * ReticleAnalysisViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.ReticleAnalysisViewModel")
    public abstract ViewModel binds(ReticleAnalysisViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.ReticleAnalysisViewModel";
    }
  }
}

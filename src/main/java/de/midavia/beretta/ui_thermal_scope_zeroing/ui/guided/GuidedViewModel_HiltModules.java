package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers GuidedViewModel for key-based view model lookup. KeyModule contributes the fully
 * qualified class name to a string set, and BindsModule maps the same name to the view model
 * binding. Both strings must stay identical for the lookup to resolve.
 */
public final class GuidedViewModel_HiltModules {
  private GuidedViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoSet
    public static String provide() {
      // Has to match the StringKey on binds exactly; a mismatch leaves a key in the set with no
      // view model mapped to it.
      return "de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.GuidedViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * The map value is the existing GuidedViewModel binding, which GuidedViewModel_Factory builds
     * from eight dependencies.
     */
    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.GuidedViewModel")
    public abstract ViewModel binds(GuidedViewModel vm);
  }
}

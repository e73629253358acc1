/*
 * Registers WebViewRendererViewModel with Hilt through two Dagger modules held in a class that
 * cannot be instantiated. BindsModule puts the view model into a map of ViewModel keyed by its
 * fully qualified class name. KeyModule adds that same name to a set of String, and the two
 * strings match, so the set entry names the map entry.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebViewRendererViewModel_HiltModules {
  private WebViewRendererViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.WebViewRendererViewModel")
    public abstract ViewModel binds(WebViewRendererViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.WebViewRendererViewModel";
    }
  }
}

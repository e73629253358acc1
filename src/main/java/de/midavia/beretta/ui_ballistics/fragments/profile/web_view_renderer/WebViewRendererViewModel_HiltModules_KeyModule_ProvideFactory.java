/*
 * Supplies the view model's key string as a Dagger factory. It holds no state, so create returns
 * one shared instance, built when the nested holder class first loads. provide passes the module's
 * string through a check that throws if it is null.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewRendererViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebViewRendererViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WebViewRendererViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WebViewRendererViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewRendererViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Builds the general error dialog from a Context by calling ThermalScopeZeroingModule.INSTANCE.
 * The factory instance reads its Context provider on each get, while the static method accepts a
 * Context directly.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.UIComponent;

import javax.inject.Provider;

public final class ThermalScopeZeroingModule_ProvideErrorUIFactory implements Factory<UIComponent.Dialog> {
  private final Provider<Context> contextProvider;

  public ThermalScopeZeroingModule_ProvideErrorUIFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UIComponent.Dialog get() {
    // No caching happens: every get yields a dialog built from the provider's current Context.
    return provideErrorUI(contextProvider.get());
  }

  public static ThermalScopeZeroingModule_ProvideErrorUIFactory create(
      Provider<Context> contextProvider) {
    return new ThermalScopeZeroingModule_ProvideErrorUIFactory(contextProvider);
  }

  public static UIComponent.Dialog provideErrorUI(Context context) {
    // Null results are rejected with NullPointerException, since the module method is treated as
    // non-null.
    return Preconditions.checkNotNullFromProvides(ThermalScopeZeroingModule.INSTANCE.provideErrorUI(context));
  }
}

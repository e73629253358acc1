/*
 * Provides the dialog shown when the base configuration has changed. The Context comes from the
 * injected provider, and construction is handed to ThermalScopeZeroingModule.INSTANCE. Instance
 * get and static provideBaseConfigChangedDialog return the same kind of value, and only the
 * instance path reads the provider.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.UIComponent;

import javax.inject.Provider;

public final class ThermalScopeZeroingModule_ProvideBaseConfigChangedDialogFactory implements Factory<UIComponent.Dialog> {
  private final Provider<Context> contextProvider;

  public ThermalScopeZeroingModule_ProvideBaseConfigChangedDialogFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UIComponent.Dialog get() {
    // Each call asks the provider for a Context and returns a newly built dialog, so nothing is
    // cached between calls.
    return provideBaseConfigChangedDialog(contextProvider.get());
  }

  public static ThermalScopeZeroingModule_ProvideBaseConfigChangedDialogFactory create(
      Provider<Context> contextProvider) {
    return new ThermalScopeZeroingModule_ProvideBaseConfigChangedDialogFactory(contextProvider);
  }

  public static UIComponent.Dialog provideBaseConfigChangedDialog(Context context) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // view model.
    return Preconditions.checkNotNullFromProvides(ThermalScopeZeroingModule.INSTANCE.provideBaseConfigChangedDialog(context));
  }
}

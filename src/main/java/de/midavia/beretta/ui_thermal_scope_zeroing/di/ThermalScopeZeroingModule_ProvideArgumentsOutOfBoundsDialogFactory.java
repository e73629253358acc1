/*
 * Supplies the arguments-out-of-bounds dialog to the dependency graph. It takes a Context from its
 * provider and delegates to the singleton ThermalScopeZeroingModule. get and the static method
 * follow one path, so code holding only a Context can build the dialog without a factory instance.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.UIComponent;

import javax.inject.Provider;

public final class ThermalScopeZeroingModule_ProvideArgumentsOutOfBoundsDialogFactory implements Factory<UIComponent.Dialog> {
  private final Provider<Context> contextProvider;

  public ThermalScopeZeroingModule_ProvideArgumentsOutOfBoundsDialogFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UIComponent.Dialog get() {
    // The Context is fetched again on every get, so each call builds a new dialog. Whether the
    // Context is the same object each time depends on the provider's scope.
    return provideArgumentsOutOfBoundsDialog(contextProvider.get());
  }

  public static ThermalScopeZeroingModule_ProvideArgumentsOutOfBoundsDialogFactory create(
      Provider<Context> contextProvider) {
    return new ThermalScopeZeroingModule_ProvideArgumentsOutOfBoundsDialogFactory(contextProvider);
  }

  public static UIComponent.Dialog provideArgumentsOutOfBoundsDialog(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, because the
    // binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(ThermalScopeZeroingModule.INSTANCE.provideArgumentsOutOfBoundsDialog(context));
  }
}

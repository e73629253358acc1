/*
 * Supplies a BaseConfigurationChangedException instance as an injectable value, built from a
 * Context by ThermalScopeZeroingModule.INSTANCE. The exception is only constructed and returned
 * here, not thrown, so consumers decide when to raise it. get reads the Context provider and
 * forwards to the static method.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.BaseConfigurationChangedException;

import javax.inject.Provider;

public final class ThermalScopeZeroingModule_ProvideExceptionBaseConfigChangedFactory implements Factory<BaseConfigurationChangedException> {
  private final Provider<Context> contextProvider;

  public ThermalScopeZeroingModule_ProvideExceptionBaseConfigChangedFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseConfigurationChangedException get() {
    // Each get constructs a separate exception object, so state on one instance, such as a stack
    // trace, is not shared with the next.
    return provideExceptionBaseConfigChanged(contextProvider.get());
  }

  public static ThermalScopeZeroingModule_ProvideExceptionBaseConfigChangedFactory create(
      Provider<Context> contextProvider) {
    return new ThermalScopeZeroingModule_ProvideExceptionBaseConfigChangedFactory(contextProvider);
  }

  public static BaseConfigurationChangedException provideExceptionBaseConfigChanged(Context context) {
    // A null from the module triggers NullPointerException, so consumers always receive an
    // exception object.
    return Preconditions.checkNotNullFromProvides(ThermalScopeZeroingModule.INSTANCE.provideExceptionBaseConfigChanged(context));
  }
}

/*
 * Resolves the image location title string from a Context through
 * ThermalScopeZeroingModule.INSTANCE. get pulls the Context from the provider and defers to the
 * static method, which also serves callers that already hold a Context.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ThermalScopeZeroingModule_ProvideImageLocationTitleFactory implements Factory<String> {
  private final Provider<Context> contextProvider;

  public ThermalScopeZeroingModule_ProvideImageLocationTitleFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The title is looked up again on every call, so a change in the Context's resources shows up
    // on the next get.
    return provideImageLocationTitle(contextProvider.get());
  }

  public static ThermalScopeZeroingModule_ProvideImageLocationTitleFactory create(
      Provider<Context> contextProvider) {
    return new ThermalScopeZeroingModule_ProvideImageLocationTitleFactory(contextProvider);
  }

  public static String provideImageLocationTitle(Context context) {
    // A null title from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ThermalScopeZeroingModule.INSTANCE.provideImageLocationTitle(context));
  }
}

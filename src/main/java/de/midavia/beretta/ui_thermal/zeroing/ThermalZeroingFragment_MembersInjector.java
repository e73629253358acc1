/*
 * Copies an AppBroadcast into the appBroadcast field of an existing ThermalZeroingFragment. create
 * wraps the provider, and each injectMembers call fetches one value and writes it through the
 * static setter.
 */
package de.midavia.beretta.ui_thermal.zeroing;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

/**
 * Sets the injected fields of an existing ThermalZeroingFragment, in the order the component calls
 * them.
 */
public final class ThermalZeroingFragment_MembersInjector implements MembersInjector<ThermalZeroingFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  public ThermalZeroingFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
  }

  public static MembersInjector<ThermalZeroingFragment> create(Provider<AppBroadcast> appBroadcastProvider) {
    return new ThermalZeroingFragment_MembersInjector(appBroadcastProvider);
  }

  @Override
  public void injectMembers(ThermalZeroingFragment instance) {
    injectAppBroadcast(instance, appBroadcastProvider.get());
  }

  public static void injectAppBroadcast(ThermalZeroingFragment instance, AppBroadcast appBroadcast) {
    // The field is written directly, so appBroadcast cannot be private in ThermalZeroingFragment.
    instance.appBroadcast = appBroadcast;
  }
}

/*
 * Assigns an AppBroadcast from a provider into the appBroadcast field of a SliderSelectFragment
 * that already exists. The static create and injectAppBroadcast methods let a caller build the
 * injector or set the field directly without going through a provider.
 */
package de.midavia.beretta.ui_forms.fragments;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

/**
 * Sets the injected fields of an existing SliderSelectFragment, in the order the component calls
 * them.
 */
public final class SliderSelectFragment_MembersInjector implements MembersInjector<SliderSelectFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  public SliderSelectFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
  }

  public static MembersInjector<SliderSelectFragment> create(Provider<AppBroadcast> appBroadcastProvider) {
    return new SliderSelectFragment_MembersInjector(appBroadcastProvider);
  }

  @Override
  public void injectMembers(SliderSelectFragment instance) {
    // The provider is asked for a value on every call, so each injected fragment gets whatever the
    // provider returns at that moment.
    injectAppBroadcast(instance, appBroadcastProvider.get());
  }

  public static void injectAppBroadcast(SliderSelectFragment instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }
}

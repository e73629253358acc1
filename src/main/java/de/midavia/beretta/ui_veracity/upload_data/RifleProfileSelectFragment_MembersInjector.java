/*
 * Fills the appBroadcast field of a RifleProfileSelectFragment for Dagger. injectMembers asks the
 * provider for an AppBroadcast on every call and passes it to the static injectAppBroadcast, which
 * assigns the field directly. That field therefore must not be private.
 */
package de.midavia.beretta.ui_veracity.upload_data;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

public final class RifleProfileSelectFragment_MembersInjector implements MembersInjector<RifleProfileSelectFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  public RifleProfileSelectFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
  }

  public static MembersInjector<RifleProfileSelectFragment> create(
      Provider<AppBroadcast> appBroadcastProvider) {
    return new RifleProfileSelectFragment_MembersInjector(appBroadcastProvider);
  }

  @Override
  public void injectMembers(RifleProfileSelectFragment instance) {
    injectAppBroadcast(instance, appBroadcastProvider.get());
  }

  public static void injectAppBroadcast(RifleProfileSelectFragment instance,
      AppBroadcast appBroadcast) {
    // Whatever the provider returned is assigned with no null check.
    instance.appBroadcast = appBroadcast;
  }
}

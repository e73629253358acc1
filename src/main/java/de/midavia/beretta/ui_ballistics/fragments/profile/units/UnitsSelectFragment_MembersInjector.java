/*
 * Fills the injected fields of a UnitsSelectFragment. injectMembers takes an AppBroadcast from the
 * provider given at creation and passes it to injectAppBroadcast, which assigns the fragment's
 * field directly.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.units;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UnitsSelectFragment_MembersInjector implements MembersInjector<UnitsSelectFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  public UnitsSelectFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
  }

  public static MembersInjector<UnitsSelectFragment> create(
      Provider<AppBroadcast> appBroadcastProvider) {
    return new UnitsSelectFragment_MembersInjector(appBroadcastProvider);
  }

  @Override
  public void injectMembers(UnitsSelectFragment instance) {
    // The provider is asked again on each call; whether that returns a shared or a new
    // AppBroadcast depends on how the provider is bound.
    injectAppBroadcast(instance, appBroadcastProvider.get());
  }

  public static void injectAppBroadcast(UnitsSelectFragment instance, AppBroadcast appBroadcast) {
    // This is a direct field write, so appBroadcast must stay visible within this package rather
    // than private.
    instance.appBroadcast = appBroadcast;
  }
}

/*
 * Fills the appBroadcast field of a TruingFragment. The instance keeps one Provider, and
 * injectMembers draws an AppBroadcast from it and writes it through the static setter.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

@SuppressWarnings({
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class TruingFragment_MembersInjector implements MembersInjector<TruingFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  public TruingFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
  }

  public static MembersInjector<TruingFragment> create(
      Provider<AppBroadcast> appBroadcastProvider) {
    return new TruingFragment_MembersInjector(appBroadcastProvider);
  }

  @Override
  public void injectMembers(TruingFragment instance) {
    // Calls get() on every injection, so sharing one AppBroadcast depends on how the provider is
    // scoped.
    injectAppBroadcast(instance, appBroadcastProvider.get());
  }

  // Assigns the field directly, so appBroadcast on the fragment must stay non-private and visible
  // within this package.
  public static void injectAppBroadcast(TruingFragment instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }
}

/*
 * Fills the appBroadcast field of a ProfileSyncFragment. The instance keeps one Provider, and
 * injectMembers draws an AppBroadcast from it and writes it through the static setter.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.sync;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

@SuppressWarnings({
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ProfileSyncFragment_MembersInjector implements MembersInjector<ProfileSyncFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  public ProfileSyncFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
  }

  public static MembersInjector<ProfileSyncFragment> create(
      Provider<AppBroadcast> appBroadcastProvider) {
    return new ProfileSyncFragment_MembersInjector(appBroadcastProvider);
  }

  @Override
  public void injectMembers(ProfileSyncFragment instance) {
    // Calls get() on every injection, so whether fragments share one AppBroadcast depends on how
    // the provider is scoped.
    injectAppBroadcast(instance, appBroadcastProvider.get());
  }

  // Assigns the field directly, so appBroadcast on the fragment must stay non-private and visible
  // within this package.
  public static void injectAppBroadcast(ProfileSyncFragment instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }
}

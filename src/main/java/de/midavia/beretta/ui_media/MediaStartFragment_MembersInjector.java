/*
 * Fills the appBroadcast and appVersion fields of an existing MediaStartFragment from two
 * providers. The static per-field methods also let a caller set one field with a value it already
 * holds.
 */
package de.midavia.beretta.ui_media;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.core.AppVersion;

import javax.inject.Provider;

/**
 * Sets the injected fields of an existing MediaStartFragment, in the order the component calls
 * them.
 */
public final class MediaStartFragment_MembersInjector implements MembersInjector<MediaStartFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<AppVersion> appVersionProvider;

  public MediaStartFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider,
      Provider<AppVersion> appVersionProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
    this.appVersionProvider = appVersionProvider;
  }

  public static MembersInjector<MediaStartFragment> create(Provider<AppBroadcast> appBroadcastProvider,
      Provider<AppVersion> appVersionProvider) {
    return new MediaStartFragment_MembersInjector(appBroadcastProvider, appVersionProvider);
  }

  @Override
  public void injectMembers(MediaStartFragment instance) {
    // Each provider is asked once per call. appBroadcast is assigned before appVersion, so if the
    // appVersion provider throws, the fragment is left with only appBroadcast set.
    injectAppBroadcast(instance, appBroadcastProvider.get());
    injectAppVersion(instance, appVersionProvider.get());
  }

  public static void injectAppBroadcast(MediaStartFragment instance, AppBroadcast appBroadcast) {
    // Plain field assignment, so the field must be reachable from this package.
    instance.appBroadcast = appBroadcast;
  }

  public static void injectAppVersion(MediaStartFragment instance, AppVersion appVersion) {
    instance.appVersion = appVersion;
  }
}

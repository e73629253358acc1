/*
 * Sets the one dependency a ViewPagerFragment needs, its AppBroadcast, by reading the stored
 * Provider each time injectMembers runs.
 */
package com.velvevio.connect.commercial.fragments;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

public final class ViewPagerFragment_MembersInjector implements MembersInjector<ViewPagerFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  public ViewPagerFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
  }

  public static MembersInjector<ViewPagerFragment> create(
      Provider<AppBroadcast> appBroadcastProvider) {
    return new ViewPagerFragment_MembersInjector(appBroadcastProvider);
  }

  /**
   * get() is called on every injection. Whether two fragments receive the same AppBroadcast
   * depends on how the provider is bound, not on this class.
   */
  @Override
  public void injectMembers(ViewPagerFragment instance) {
    injectAppBroadcast(instance, appBroadcastProvider.get());
  }

  public static void injectAppBroadcast(ViewPagerFragment instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }
}

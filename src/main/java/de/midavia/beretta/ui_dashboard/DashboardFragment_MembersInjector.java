package de.midavia.beretta.ui_dashboard;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppVersion;

import javax.inject.Provider;

/**
 * Sets the one injected field of an existing DashboardFragment: the app version that picks which
 * cards the dashboard shows.
 */
public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<AppVersion> appVersionProvider;

  public DashboardFragment_MembersInjector(Provider<AppVersion> appVersionProvider) {
    this.appVersionProvider = appVersionProvider;
  }

  public static MembersInjector<DashboardFragment> create(Provider<AppVersion> appVersionProvider) {
    return new DashboardFragment_MembersInjector(appVersionProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    injectAppVersion(instance, appVersionProvider.get());
  }

  public static void injectAppVersion(DashboardFragment instance, AppVersion appVersion) {
    instance.appVersion = appVersion;
  }
}

/*
 * Fills the appVersion field of an EliminatorSetupFragment from a Provider of AppVersion when
 * Dagger injects the fragment's members.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppVersion;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EliminatorSetupFragment_MembersInjector implements MembersInjector<EliminatorSetupFragment> {
  private final Provider<AppVersion> appVersionProvider;

  public EliminatorSetupFragment_MembersInjector(Provider<AppVersion> appVersionProvider) {
    this.appVersionProvider = appVersionProvider;
  }

  public static MembersInjector<EliminatorSetupFragment> create(
      Provider<AppVersion> appVersionProvider) {
    return new EliminatorSetupFragment_MembersInjector(appVersionProvider);
  }

  @Override
  public void injectMembers(EliminatorSetupFragment instance) {
    // Asks the provider for a value on every call, so each injection gets whatever the provider
    // returns at that moment.
    injectAppVersion(instance, appVersionProvider.get());
  }

  public static void injectAppVersion(EliminatorSetupFragment instance, AppVersion appVersion) {
    // Assigns the field directly, so the fragment's appVersion field must stay visible to this
    // package and cannot be private.
    instance.appVersion = appVersion;
  }
}

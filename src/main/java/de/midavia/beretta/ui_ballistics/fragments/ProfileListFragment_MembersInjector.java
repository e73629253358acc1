/*
 * Sets five dependencies on a ProfileListFragment by writing its fields directly. A Dagger
 * component builds this class with one Provider per dependency, and injectMembers pulls a value
 * from each one and passes it to a matching static setter. The static setters can also be called
 * on their own with a value already at hand. Because the fields are assigned directly, they must
 * be visible from this package.
 */
package de.midavia.beretta.ui_ballistics.fragments;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.core.AppVersion;
import de.midavia.beretta.shared.RetrieveUriInteractor;

import java.io.File;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileListFragment_MembersInjector implements MembersInjector<ProfileListFragment> {
  // Providers are kept instead of values, so every injection asks each provider again.
  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<AppVersion> appVersionProvider;

  private final Provider<String> authorityStringProvider;

  private final Provider<File> tmpFilesProvider;

  private final Provider<RetrieveUriInteractor> uriInteractorProvider;

  public ProfileListFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider,
      Provider<AppVersion> appVersionProvider, Provider<String> authorityStringProvider,
      Provider<File> tmpFilesProvider, Provider<RetrieveUriInteractor> uriInteractorProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
    this.appVersionProvider = appVersionProvider;
    this.authorityStringProvider = authorityStringProvider;
    this.tmpFilesProvider = tmpFilesProvider;
    this.uriInteractorProvider = uriInteractorProvider;
  }

  // Only wraps the constructor and keeps its provider order.
  public static MembersInjector<ProfileListFragment> create(
      Provider<AppBroadcast> appBroadcastProvider, Provider<AppVersion> appVersionProvider,
      Provider<String> authorityStringProvider, Provider<File> tmpFilesProvider,
      Provider<RetrieveUriInteractor> uriInteractorProvider) {
    return new ProfileListFragment_MembersInjector(appBroadcastProvider, appVersionProvider, authorityStringProvider, tmpFilesProvider, uriInteractorProvider);
  }

  @Override
  public void injectMembers(ProfileListFragment instance) {
    // Values are fetched and assigned in this fixed order, with one get() per provider for each
    // instance. If a provider throws, the fields after it are left unset.
    injectAppBroadcast(instance, appBroadcastProvider.get());
    injectAppVersion(instance, appVersionProvider.get());
    injectAuthorityString(instance, authorityStringProvider.get());
    injectTmpFiles(instance, tmpFilesProvider.get());
    injectUriInteractor(instance, uriInteractorProvider.get());
  }

  public static void injectAppBroadcast(ProfileListFragment instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }

  public static void injectAppVersion(ProfileListFragment instance, AppVersion appVersion) {
    instance.appVersion = appVersion;
  }

  // The qualifier selects the String bound under "authority" rather than any other String binding.
  @Named("authority")
  public static void injectAuthorityString(ProfileListFragment instance, String authorityString) {
    instance.authorityString = authorityString;
  }

  // The qualifier selects the File bound under "tmpFiles", not any other File binding.
  @Named("tmpFiles")
  public static void injectTmpFiles(ProfileListFragment instance, File tmpFiles) {
    instance.tmpFiles = tmpFiles;
  }

  public static void injectUriInteractor(ProfileListFragment instance,
      RetrieveUriInteractor uriInteractor) {
    instance.uriInteractor = uriInteractor;
  }
}

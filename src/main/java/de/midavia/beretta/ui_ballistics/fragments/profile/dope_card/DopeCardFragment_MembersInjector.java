/*
 * Fills four fields of an existing DopeCardFragment from Dagger providers: an AppBroadcast, two
 * File values told apart by the names localFiles and tmpFiles, and an authority string.
 * injectMembers takes one value from each provider per call and passes it to a static helper,
 * which writes the fragment field directly, so those fields must be reachable from this package.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;

import java.io.File;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DopeCardFragment_MembersInjector implements MembersInjector<DopeCardFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<File> localFilesProvider;

  private final Provider<File> tempFilesProvider;

  private final Provider<String> authorityStringProvider;

  public DopeCardFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider,
      Provider<File> localFilesProvider, Provider<File> tempFilesProvider,
      Provider<String> authorityStringProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
    this.localFilesProvider = localFilesProvider;
    this.tempFilesProvider = tempFilesProvider;
    this.authorityStringProvider = authorityStringProvider;
  }

  public static MembersInjector<DopeCardFragment> create(
      Provider<AppBroadcast> appBroadcastProvider, Provider<File> localFilesProvider,
      Provider<File> tempFilesProvider, Provider<String> authorityStringProvider) {
    return new DopeCardFragment_MembersInjector(appBroadcastProvider, localFilesProvider, tempFilesProvider, authorityStringProvider);
  }

  // Asks each provider once per call, in the order broadcast, local files, temp files, authority;
  // whether a fresh or a shared object comes back depends on how each provider is bound.
  @Override
  public void injectMembers(DopeCardFragment instance) {
    injectAppBroadcast(instance, appBroadcastProvider.get());
    injectLocalFiles(instance, localFilesProvider.get());
    injectTempFiles(instance, tempFilesProvider.get());
    injectAuthorityString(instance, authorityStringProvider.get());
  }

  public static void injectAppBroadcast(DopeCardFragment instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }

  // The qualifier names which File binding is meant; localFiles and tempFiles share the type File,
  // so only these names keep the two directories from being swapped.
  @Named("localFiles")
  public static void injectLocalFiles(DopeCardFragment instance, File localFiles) {
    instance.localFiles = localFiles;
  }

  @Named("tmpFiles")
  public static void injectTempFiles(DopeCardFragment instance, File tempFiles) {
    instance.tempFiles = tempFiles;
  }

  @Named("authority")
  public static void injectAuthorityString(DopeCardFragment instance, String authorityString) {
    instance.authorityString = authorityString;
  }
}

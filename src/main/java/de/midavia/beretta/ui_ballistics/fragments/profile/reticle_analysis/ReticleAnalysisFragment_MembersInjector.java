/*
 * Fills five injected fields of a ReticleAnalysisFragment from Dagger providers. injectMembers
 * asks each provider for a value in a fixed order and passes it to a static setter, which writes
 * the field directly. The two File values and the String value are told apart by @Named
 * qualifiers. The static setters can also be called on their own with a ready value.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.core.AppVersion;

import java.io.File;

import javax.inject.Named;
import javax.inject.Provider;

public final class ReticleAnalysisFragment_MembersInjector implements MembersInjector<ReticleAnalysisFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<AppVersion> appVersionProvider;

  /**
   * localFiles and tmpFiles share the type Provider<File>, so only the constructor argument order
   * ties each one to its qualifier. Swapping the two arguments would inject the wrong File into
   * each field.
   */
  private final Provider<File> localFilesProvider;

  private final Provider<File> tmpFilesProvider;

  private final Provider<String> authorityStringProvider;

  public ReticleAnalysisFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider,
      Provider<AppVersion> appVersionProvider, Provider<File> localFilesProvider,
      Provider<File> tmpFilesProvider, Provider<String> authorityStringProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
    this.appVersionProvider = appVersionProvider;
    this.localFilesProvider = localFilesProvider;
    this.tmpFilesProvider = tmpFilesProvider;
    this.authorityStringProvider = authorityStringProvider;
  }

  public static MembersInjector<ReticleAnalysisFragment> create(
      Provider<AppBroadcast> appBroadcastProvider, Provider<AppVersion> appVersionProvider,
      Provider<File> localFilesProvider, Provider<File> tmpFilesProvider,
      Provider<String> authorityStringProvider) {
    return new ReticleAnalysisFragment_MembersInjector(appBroadcastProvider, appVersionProvider, localFilesProvider, tmpFilesProvider, authorityStringProvider);
  }

  /**
   * Calls get() on every provider for each injection, so whether the same value is reused depends
   * on the provider's scope. The fields are assigned directly from this class, so they cannot be
   * private in the fragment.
   */
  @Override
  public void injectMembers(ReticleAnalysisFragment instance) {
    injectAppBroadcast(instance, appBroadcastProvider.get());
    injectAppVersion(instance, appVersionProvider.get());
    injectLocalFiles(instance, localFilesProvider.get());
    injectTmpFiles(instance, tmpFilesProvider.get());
    injectAuthorityString(instance, authorityStringProvider.get());
  }

  public static void injectAppBroadcast(ReticleAnalysisFragment instance, AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }

  public static void injectAppVersion(ReticleAnalysisFragment instance, AppVersion appVersion) {
    instance.appVersion = appVersion;
  }

  @Named("localFiles")
  public static void injectLocalFiles(ReticleAnalysisFragment instance, File localFiles) {
    instance.localFiles = localFiles;
  }

  @Named("tmpFiles")
  public static void injectTmpFiles(ReticleAnalysisFragment instance, File tmpFiles) {
    instance.tmpFiles = tmpFiles;
  }

  @Named("authority")
  public static void injectAuthorityString(ReticleAnalysisFragment instance,
      String authorityString) {
    instance.authorityString = authorityString;
  }
}

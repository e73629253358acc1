/*
 * Sets the five injected fields of a WebViewRendererFragment from Dagger providers. The
 * constructor or create captures one provider per field. injectMembers then takes a value from
 * each provider and passes it to a static setter, in the order broadcast, local files directory,
 * temp files directory, authority string, asset manager. The static setters assign the fragment's
 * fields directly, so those fields cannot be private, and each setter can also be called on its
 * own.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer;

import android.content.res.AssetManager;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;

import java.io.File;

import javax.inject.Named;
import javax.inject.Provider;

public final class WebViewRendererFragment_MembersInjector implements MembersInjector<WebViewRendererFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<File> localFilesProvider;

  private final Provider<File> tempFilesProvider;

  private final Provider<String> authorityStringProvider;

  private final Provider<AssetManager> assetManagerProvider;

  public WebViewRendererFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider,
      Provider<File> localFilesProvider, Provider<File> tempFilesProvider,
      Provider<String> authorityStringProvider, Provider<AssetManager> assetManagerProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
    this.localFilesProvider = localFilesProvider;
    this.tempFilesProvider = tempFilesProvider;
    this.authorityStringProvider = authorityStringProvider;
    this.assetManagerProvider = assetManagerProvider;
  }

  public static MembersInjector<WebViewRendererFragment> create(
      Provider<AppBroadcast> appBroadcastProvider, Provider<File> localFilesProvider,
      Provider<File> tempFilesProvider, Provider<String> authorityStringProvider,
      Provider<AssetManager> assetManagerProvider) {
    return new WebViewRendererFragment_MembersInjector(appBroadcastProvider, localFilesProvider, tempFilesProvider, authorityStringProvider, assetManagerProvider);
  }

  /**
   * Calls get on every provider each time it runs, so injecting the same fragment twice replaces
   * all five fields with whatever the providers return then.
   */
  @Override
  public void injectMembers(WebViewRendererFragment instance) {
    injectAppBroadcast(instance, appBroadcastProvider.get());
    injectLocalFiles(instance, localFilesProvider.get());
    injectTempFiles(instance, tempFilesProvider.get());
    injectAuthorityString(instance, authorityStringProvider.get());
    injectAssetManager(instance, assetManagerProvider.get());
  }

  public static void injectAppBroadcast(WebViewRendererFragment instance,
      AppBroadcast appBroadcast) {
    instance.appBroadcast = appBroadcast;
  }

  /**
   * The qualifiers tell apart bindings of the same type: the two File fields and the String are
   * distinguished only by the names localFiles, tmpFiles and authority.
   */
  @Named("localFiles")
  public static void injectLocalFiles(WebViewRendererFragment instance, File localFiles) {
    instance.localFiles = localFiles;
  }

  @Named("tmpFiles")
  public static void injectTempFiles(WebViewRendererFragment instance, File tempFiles) {
    instance.tempFiles = tempFiles;
  }

  @Named("authority")
  public static void injectAuthorityString(WebViewRendererFragment instance,
      String authorityString) {
    instance.authorityString = authorityString;
  }

  public static void injectAssetManager(WebViewRendererFragment instance,
      AssetManager assetManager) {
    instance.assetManager = assetManager;
  }
}

/*
 * Assigns seven dependencies to the fields of a ThermalMediaDetailsFragment that already exists.
 * Each dependency comes from its own Provider, held since construction. On each call,
 * injectMembers asks every provider once, in a fixed order, and passes the value to a static
 * setter that writes one field. The setters are public static, so one field can also be set alone.
 * Three setters carry @Named qualifiers that tell apart the two File bindings and mark the String
 * binding.
 */
package de.midavia.beretta.ui_media.details;

import dagger.MembersInjector;

import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.shared.ConnectionLiveData;
import de.midavia.beretta.shared.MediaStoreHandler;
import de.midavia.devices.domain.thermal.guide.GuideThermalService;

import java.io.File;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Sets the injected fields of an existing ThermalMediaDetailsFragment, in the order the component
 * calls them.
 */
public final class ThermalMediaDetailsFragment_MembersInjector implements MembersInjector<ThermalMediaDetailsFragment> {
  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<MediaStoreHandler> mediaStoreHandlerProvider;

  private final Provider<ConnectionLiveData> connectionLiveDataProvider;

  private final Provider<GuideThermalService> guideThermalServiceProvider;

  /**
   * Two providers share the type File, and only their position tells them apart. Passing them to
   * the constructor in swapped order would swap the two fields without any error.
   */
  private final Provider<File> filesCollectionLocalProvider;

  private final Provider<File> filesCollectionTmpProvider;

  private final Provider<String> authorityStringProvider;

  /**
   * Stores the providers without null checks; a null provider fails only later, when injectMembers
   * calls get on it.
   */
  public ThermalMediaDetailsFragment_MembersInjector(Provider<AppBroadcast> appBroadcastProvider,
      Provider<MediaStoreHandler> mediaStoreHandlerProvider,
      Provider<ConnectionLiveData> connectionLiveDataProvider,
      Provider<GuideThermalService> guideThermalServiceProvider,
      Provider<File> filesCollectionLocalProvider,
      Provider<File> filesCollectionTmpProvider,
      Provider<String> authorityStringProvider) {
    this.appBroadcastProvider = appBroadcastProvider;
    this.mediaStoreHandlerProvider = mediaStoreHandlerProvider;
    this.connectionLiveDataProvider = connectionLiveDataProvider;
    this.guideThermalServiceProvider = guideThermalServiceProvider;
    this.filesCollectionLocalProvider = filesCollectionLocalProvider;
    this.filesCollectionTmpProvider = filesCollectionTmpProvider;
    this.authorityStringProvider = authorityStringProvider;
  }

  /**
   * Returns a new injector on each call; nothing is cached here.
   */
  public static MembersInjector<ThermalMediaDetailsFragment> create(Provider<AppBroadcast> appBroadcastProvider,
      Provider<MediaStoreHandler> mediaStoreHandlerProvider,
      Provider<ConnectionLiveData> connectionLiveDataProvider,
      Provider<GuideThermalService> guideThermalServiceProvider,
      Provider<File> filesCollectionLocalProvider,
      Provider<File> filesCollectionTmpProvider,
      Provider<String> authorityStringProvider) {
    return new ThermalMediaDetailsFragment_MembersInjector(appBroadcastProvider, mediaStoreHandlerProvider, connectionLiveDataProvider, guideThermalServiceProvider, filesCollectionLocalProvider, filesCollectionTmpProvider, authorityStringProvider);
  }

  @Override
  public void injectMembers(ThermalMediaDetailsFragment instance) {
    // A provider is read on every call, so a provider that creates new objects gives each fragment
    // its own instance. The fields are written one after another in this order.
    injectAppBroadcast(instance, appBroadcastProvider.get());
    injectMediaStoreHandler(instance, mediaStoreHandlerProvider.get());
    injectConnectionLiveData(instance, connectionLiveDataProvider.get());
    injectGuideThermalService(instance, guideThermalServiceProvider.get());
    injectFilesCollectionLocal(instance, filesCollectionLocalProvider.get());
    injectFilesCollectionTmp(instance, filesCollectionTmpProvider.get());
    injectAuthorityString(instance, authorityStringProvider.get());
  }

  public static void injectAppBroadcast(ThermalMediaDetailsFragment instance, AppBroadcast appBroadcast) {
    // Writes the field directly, so the field must be visible from this package.
    instance.appBroadcast = appBroadcast;
  }

  public static void injectMediaStoreHandler(ThermalMediaDetailsFragment instance, MediaStoreHandler mediaStoreHandler) {
    instance.mediaStoreHandler = mediaStoreHandler;
  }

  public static void injectConnectionLiveData(ThermalMediaDetailsFragment instance, ConnectionLiveData connectionLiveData) {
    instance.connectionLiveData = connectionLiveData;
  }

  public static void injectGuideThermalService(ThermalMediaDetailsFragment instance, GuideThermalService guideThermalService) {
    instance.guideThermalService = guideThermalService;
  }

  /**
   * The qualifier names which File binding fills this field; the next setter takes the other one.
   */
  @Named("localFiles")
  public static void injectFilesCollectionLocal(ThermalMediaDetailsFragment instance, File filesCollectionLocal) {
    instance.filesCollectionLocal = filesCollectionLocal;
  }

  @Named("tmpFiles")
  public static void injectFilesCollectionTmp(ThermalMediaDetailsFragment instance, File filesCollectionTmp) {
    instance.filesCollectionTmp = filesCollectionTmp;
  }

  /**
   * The only String input; its qualifier keeps it apart from any other String binding.
   */
  @Named("authority")
  public static void injectAuthorityString(ThermalMediaDetailsFragment instance, String authorityString) {
    instance.authorityString = authorityString;
  }
}

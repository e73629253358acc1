/*
 * Copies seven dependencies into a MainApplication's fields: five directory Files, a
 * ProductionLogger and a DeviceManager. A container builds this injector once through create or
 * the constructor, passing one Provider per dependency. injectMembers then takes a value from each
 * Provider and hands it to the matching static setter, and those setters can also be called alone
 * to set a single field. The fields are written directly from this class, so each target field in
 * MainApplication must stay non-private and the class must stay in this package.
 */
package com.velvevio.connect;

import dagger.MembersInjector;

import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.beretta.shared.logging.ProductionLogger;

import java.io.File;

import javax.inject.Named;
import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  /**
   * The five File providers share one type, so only their position in the constructor and in
   * create decides which directory ends up in which field. Swapping two of those arguments still
   * compiles and silently wires the wrong directory.
   */
  private final Provider<File> filesCollectionLocalProvider;

  private final Provider<File> filesCollectionTmpProvider;

  private final Provider<File> filesManualsProvider;

  private final Provider<File> filesLoggingProvider;

  private final Provider<File> filesOTAFirmwareProvider;

  private final Provider<ProductionLogger> prodLoggerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  public MainApplication_MembersInjector(Provider<File> filesCollectionLocalProvider,
      Provider<File> filesCollectionTmpProvider, Provider<File> filesManualsProvider,
      Provider<File> filesLoggingProvider, Provider<File> filesOTAFirmwareProvider,
      Provider<ProductionLogger> prodLoggerProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    this.filesCollectionLocalProvider = filesCollectionLocalProvider;
    this.filesCollectionTmpProvider = filesCollectionTmpProvider;
    this.filesManualsProvider = filesManualsProvider;
    this.filesLoggingProvider = filesLoggingProvider;
    this.filesOTAFirmwareProvider = filesOTAFirmwareProvider;
    this.prodLoggerProvider = prodLoggerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  /**
   * Builds a new injector on every call and keeps the providers in the order given.
   */
  public static MembersInjector<MainApplication> create(
      Provider<File> filesCollectionLocalProvider,
      Provider<File> filesCollectionTmpProvider, Provider<File> filesManualsProvider,
      Provider<File> filesLoggingProvider, Provider<File> filesOTAFirmwareProvider,
      Provider<ProductionLogger> prodLoggerProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    return new MainApplication_MembersInjector(filesCollectionLocalProvider, filesCollectionTmpProvider, filesManualsProvider, filesLoggingProvider, filesOTAFirmwareProvider, prodLoggerProvider, deviceManagerProvider);
  }

  /**
   * Calls get() once per provider, in field order, so any provider that builds its value on demand
   * does so here. The local directory is fetched first and the device manager last. Each value is
   * stored as returned, with no null check.
   */
  @Override
  public void injectMembers(MainApplication instance) {
    injectFilesCollectionLocal(instance, filesCollectionLocalProvider.get());
    injectFilesCollectionTmp(instance, filesCollectionTmpProvider.get());
    injectFilesManuals(instance, filesManualsProvider.get());
    injectFilesLogging(instance, filesLoggingProvider.get());
    injectFilesOTAFirmware(instance, filesOTAFirmwareProvider.get());
    injectProdLogger(instance, prodLoggerProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
  }

  @Named("localFiles")
  public static void injectFilesCollectionLocal(MainApplication instance,
      File filesCollectionLocal) {
    instance.filesCollectionLocal = filesCollectionLocal;
  }

  @Named("tmpFiles")
  public static void injectFilesCollectionTmp(MainApplication instance,
      File filesCollectionTmp) {
    instance.filesCollectionTmp = filesCollectionTmp;
  }

  @Named("filesManuals")
  public static void injectFilesManuals(MainApplication instance, File filesManuals) {
    instance.filesManuals = filesManuals;
  }

  @Named("loggingFiles")
  public static void injectFilesLogging(MainApplication instance, File filesLogging) {
    instance.filesLogging = filesLogging;
  }

  @Named("otaFirmwareFiles")
  public static void injectFilesOTAFirmware(MainApplication instance, File filesOTAFirmware) {
    instance.filesOTAFirmware = filesOTAFirmware;
  }

  public static void injectProdLogger(MainApplication instance, ProductionLogger prodLogger) {
    instance.prodLogger = prodLogger;
  }

  public static void injectDeviceManager(MainApplication instance, DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }
}

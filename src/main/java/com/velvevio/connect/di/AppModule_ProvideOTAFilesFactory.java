/*
 * Supplies a File to the Dagger graph by taking an Application from the held provider in get() and
 * passing it to AppModule.INSTANCE.provideOTAFiles, throwing if the module returns null.
 */
package com.velvevio.connect.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class AppModule_ProvideOTAFilesFactory implements Factory<File> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideOTAFilesFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public File get() {
    return provideOTAFiles(appProvider.get());
  }

  public static AppModule_ProvideOTAFilesFactory create(Provider<Application> appProvider) {
    // Returns a new factory on each call because every factory is tied to its own provider.
    return new AppModule_ProvideOTAFilesFactory(appProvider);
  }

  public static File provideOTAFiles(Application app) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOTAFiles(app));
  }
}

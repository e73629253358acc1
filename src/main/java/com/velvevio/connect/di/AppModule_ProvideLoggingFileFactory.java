/*
 * Supplies a File to the Dagger graph by resolving an Application on each get() and passing it
 * through the static provideLoggingFile to AppModule.INSTANCE, with a null check on the result.
 */
package com.velvevio.connect.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class AppModule_ProvideLoggingFileFactory implements Factory<File> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideLoggingFileFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public File get() {
    return provideLoggingFile(appProvider.get());
  }

  public static AppModule_ProvideLoggingFileFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideLoggingFileFactory(appProvider);
  }

  /**
   * Static so that a caller already holding an Application can skip the factory and its provider.
   */
  public static File provideLoggingFile(Application app) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLoggingFile(app));
  }
}

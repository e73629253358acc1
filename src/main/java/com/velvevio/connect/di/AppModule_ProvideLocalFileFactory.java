/*
 * Supplies a File to the Dagger graph by taking an Application from the held provider on each
 * get() call and handing it to AppModule.INSTANCE.provideLocalFile, rejecting a null result.
 */
package com.velvevio.connect.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class AppModule_ProvideLocalFileFactory implements Factory<File> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideLocalFileFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public File get() {
    // No result is kept: each call resolves the provider again and re-runs the module method.
    return provideLocalFile(appProvider.get());
  }

  public static AppModule_ProvideLocalFileFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideLocalFileFactory(appProvider);
  }

  public static File provideLocalFile(Application app) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocalFile(app));
  }
}

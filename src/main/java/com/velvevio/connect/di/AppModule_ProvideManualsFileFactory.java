/*
 * Supplies a File to the Dagger graph. get() resolves an Application from the held provider and
 * forwards it to AppModule.INSTANCE.provideManualsFile, failing on a null result.
 */
package com.velvevio.connect.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class AppModule_ProvideManualsFileFactory implements Factory<File> {
  private final Provider<Application> appProvider;

  /**
   * The provider is only stored here, and the Application is not resolved until get() runs.
   */
  public AppModule_ProvideManualsFileFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public File get() {
    return provideManualsFile(appProvider.get());
  }

  public static AppModule_ProvideManualsFileFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideManualsFileFactory(appProvider);
  }

  public static File provideManualsFile(Application app) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideManualsFile(app));
  }
}

/*
 * Supplies a File to the Dagger graph. get() resolves an Application from the held provider and
 * forwards it through the static provideTmpFile to AppModule.INSTANCE, with a null check on the
 * result.
 */
package com.velvevio.connect.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class AppModule_ProvideTmpFileFactory implements Factory<File> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideTmpFileFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public File get() {
    return provideTmpFile(appProvider.get());
  }

  public static AppModule_ProvideTmpFileFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideTmpFileFactory(appProvider);
  }

  public static File provideTmpFile(Application app) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTmpFile(app));
  }
}

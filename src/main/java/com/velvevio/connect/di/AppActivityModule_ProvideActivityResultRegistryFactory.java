/*
 * Dagger Factory that obtains an ActivityResultRegistry from the module's
 * provideActivityResultRegistry. It passes in a Context fetched fresh from the provider on each
 * get.
 */
package com.velvevio.connect.di;

import android.content.Context;

import androidx.activity.result.ActivityResultRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppActivityModule_ProvideActivityResultRegistryFactory implements Factory<ActivityResultRegistry> {
  private final Provider<Context> activityProvider;

  public AppActivityModule_ProvideActivityResultRegistryFactory(
      Provider<Context> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityResultRegistry get() {
    // Each call asks the provider for the current Context and delegates; nothing is cached in this
    // factory.
    return provideActivityResultRegistry(activityProvider.get());
  }

  public static AppActivityModule_ProvideActivityResultRegistryFactory create(
      Provider<Context> activityProvider) {
    return new AppActivityModule_ProvideActivityResultRegistryFactory(activityProvider);
  }

  public static ActivityResultRegistry provideActivityResultRegistry(Context activity) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // registry is never handed out.
    return Preconditions.checkNotNullFromProvides(AppActivityModule.INSTANCE.provideActivityResultRegistry(activity));
  }
}

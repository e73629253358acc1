/*
 * Exposes KeyModule's view model key string as a Dagger factory. Each call runs KeyModule.provide
 * again and passes the result through checkNotNullFromProvides, which throws if it is null.
 */
package de.midavia.beretta.ui_veracity.upload_data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UploadDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the one shared instance. That instance is created when InstanceHolder is
    // first initialised, which happens on the first call here.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UploadDataViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UploadDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UploadDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

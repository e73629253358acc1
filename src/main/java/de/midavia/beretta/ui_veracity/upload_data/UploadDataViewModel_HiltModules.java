/*
 * Registers UploadDataViewModel with Hilt's view model support through two Dagger modules.
 * BindsModule places the view model into a map keyed by its fully qualified class name. KeyModule
 * adds that same name to a set of strings, and both use the identical literal.
 */
package de.midavia.beretta.ui_veracity.upload_data;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UploadDataViewModel_HiltModules {
  private UploadDataViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("de.midavia.beretta.ui_veracity.upload_data.UploadDataViewModel")
    public abstract ViewModel binds(UploadDataViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "de.midavia.beretta.ui_veracity.upload_data.UploadDataViewModel";
    }
  }
}

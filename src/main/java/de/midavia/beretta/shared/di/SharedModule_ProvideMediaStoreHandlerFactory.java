/*
 * Supplies MediaStoreHandler to Dagger from the Application. get() pulls the Application from the
 * held provider on each call and hands it to SharedModule through the static
 * provideMediaStoreHandler, which also serves callers that already have an Application. This
 * factory keeps no instance, so repeated get() calls reach the module each time.
 */
package de.midavia.beretta.shared.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.shared.MediaStoreHandler;

import javax.inject.Provider;

public final class SharedModule_ProvideMediaStoreHandlerFactory implements Factory<MediaStoreHandler> {
  private final Provider<Application> applicationProvider;

  public SharedModule_ProvideMediaStoreHandlerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MediaStoreHandler get() {
    return provideMediaStoreHandler(applicationProvider.get());
  }

  public static SharedModule_ProvideMediaStoreHandlerFactory create(Provider<Application> applicationProvider) {
    return new SharedModule_ProvideMediaStoreHandlerFactory(applicationProvider);
  }

  public static MediaStoreHandler provideMediaStoreHandler(Application application) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(SharedModule.INSTANCE.provideMediaStoreHandler(application));
  }
}

/*
 * Supplies ConnectionLiveData to Dagger. get() takes a Context from the held provider on every
 * call and passes it to SharedModule's provider method through the static
 * provideConnectionLiveData, which rejects a null result. Nothing is cached here, so each get()
 * asks the module again; create only wraps the given Context provider in a new factory.
 */
package de.midavia.beretta.shared.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.shared.ConnectionLiveData;

import javax.inject.Provider;

public final class SharedModule_ProvideConnectionLiveDataFactory implements Factory<ConnectionLiveData> {
  private final Provider<Context> contextProvider;

  public SharedModule_ProvideConnectionLiveDataFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectionLiveData get() {
    return provideConnectionLiveData(contextProvider.get());
  }

  public static SharedModule_ProvideConnectionLiveDataFactory create(Provider<Context> contextProvider) {
    return new SharedModule_ProvideConnectionLiveDataFactory(contextProvider);
  }

  public static ConnectionLiveData provideConnectionLiveData(Context context) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(SharedModule.INSTANCE.provideConnectionLiveData(context));
  }
}

/*
 * Supplies SharedPreferences to the Dagger graph. get() takes a Context from the stored provider
 * and passes it to AppModule.INSTANCE.provideSharedPrefereneces, rejecting a null result.
 */
package com.velvevio.connect.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferenecesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideSharedPreferenecesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached, so every get() fetches a Context and calls the module method again.
    return provideSharedPrefereneces(contextProvider.get());
  }

  public static AppModule_ProvideSharedPreferenecesFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideSharedPreferenecesFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPrefereneces(Context context) {
    // checkNotNullFromProvides throws NullPointerException on a null return.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSharedPrefereneces(context));
  }
}

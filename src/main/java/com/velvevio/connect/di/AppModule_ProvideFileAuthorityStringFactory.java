/*
 * Dagger Factory supplying a String that the module's provideFileAuthorityString derives from the
 * Context read from contextProvider.
 */
package com.velvevio.connect.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFileAuthorityStringFactory implements Factory<String> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideFileAuthorityStringFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The module recomputes the String on each get, since this factory keeps only the provider.
    return provideFileAuthorityString(contextProvider.get());
  }

  public static AppModule_ProvideFileAuthorityStringFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideFileAuthorityStringFactory(contextProvider);
  }

  public static String provideFileAuthorityString(Context context) {
    // A null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFileAuthorityString(context));
  }
}

/*
 * Dagger factory that yields the BallisticsDatabase from the application Context. get() reads the
 * context provider and hands the context to the static provideAppDatabase, which calls the module
 * and rejects a null database through checkNotNullFromProvides.
 */
package de.midavia.beretta.ballistics_domain.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.ballistics_domain.database.BallisticsDatabase;

import javax.inject.Provider;

/**
 * Builds ballistics.db on every get(); the component keeps one instance in a scoped provider.
 */
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<BallisticsDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> appContextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(DatabaseModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public BallisticsDatabase get() {
    // The context comes from the provider on every call. Nothing is cached here, so each call goes
    // back to the module.
    return provideAppDatabase(module, appContextProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(DatabaseModule module, Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(module, appContextProvider);
  }

  /**
   * Static so the database can be built from a module and a context without a factory object; a
   * null from the module fails here, not later at a caller.
   */
  public static BallisticsDatabase provideAppDatabase(DatabaseModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppDatabase(appContext));
  }
}

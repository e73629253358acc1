/*
 * Dagger factory that yields the UserDatabase from the application Context. get() reads the
 * context provider and passes the context to the static provideUserDatabase, which calls the
 * module and fails on a null through checkNotNullFromProvides.
 */
package de.midavia.beretta.ballistics_domain.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.ballistics_domain.database.UserDatabase;

import javax.inject.Provider;

/**
 * Unscoped: every get() builds a new Room database object over user.db.
 */
public final class DatabaseModule_ProvideUserDatabaseFactory implements Factory<UserDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> appContextProvider;

  public DatabaseModule_ProvideUserDatabaseFactory(DatabaseModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UserDatabase get() {
    // Nothing is cached here, so each call goes back to the module with the current context.
    return provideUserDatabase(module, appContextProvider.get());
  }

  public static DatabaseModule_ProvideUserDatabaseFactory create(DatabaseModule module, Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvideUserDatabaseFactory(module, appContextProvider);
  }

  /**
   * Callable without a factory instance, given the module and a Context.
   */
  public static UserDatabase provideUserDatabase(DatabaseModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserDatabase(appContext));
  }
}

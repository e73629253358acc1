/*
 * Dagger factory that yields a UserDao. Unlike the other DAO factories, it draws on a UserDatabase
 * provider, not on BallisticsDatabase. get() passes that database to the static provideUserDao,
 * which calls the module and rejects a null.
 */
package de.midavia.beretta.ballistics_domain.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.ballistics_domain.database.UserDatabase;
import de.midavia.beretta.ballistics_domain.database.dao.UserDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final DatabaseModule module;

  private final Provider<UserDatabase> userDatabaseProvider;

  public DatabaseModule_ProvideUserDaoFactory(DatabaseModule module, Provider<UserDatabase> userDatabaseProvider) {
    this.module = module;
    this.userDatabaseProvider = userDatabaseProvider;
  }

  @Override
  public UserDao get() {
    // The database provider is read on every call, so each UserDao comes from whatever
    // UserDatabase that provider returns at that moment.
    return provideUserDao(module, userDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideUserDaoFactory create(DatabaseModule module, Provider<UserDatabase> userDatabaseProvider) {
    return new DatabaseModule_ProvideUserDaoFactory(module, userDatabaseProvider);
  }

  /**
   * Static, so the DAO can be made from a module and a UserDatabase without building the factory.
   */
  public static UserDao provideUserDao(DatabaseModule instance, UserDatabase userDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserDao(userDatabase));
  }
}

/*
 * Dagger factory that yields a UserRepository from a UserDao. By type, it ends a chain with the
 * factories above: a Context gives a UserDatabase, that gives a UserDao, and the DAO gives this
 * repository. The static helper rejects a null from the module.
 */
package de.midavia.beretta.ballistics_domain.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.ballistics_domain.database.dao.UserDao;
import de.midavia.beretta.ballistics_domain.repository.UserRepository;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final DatabaseModule module;

  private final Provider<UserDao> userDaoProvider;

  public DatabaseModule_ProvideUserRepositoryFactory(DatabaseModule module, Provider<UserDao> userDaoProvider) {
    this.module = module;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public UserRepository get() {
    // The DAO provider is read on each call, so every repository is built over the DAO the
    // provider returns then.
    return provideUserRepository(module, userDaoProvider.get());
  }

  public static DatabaseModule_ProvideUserRepositoryFactory create(DatabaseModule module, Provider<UserDao> userDaoProvider) {
    return new DatabaseModule_ProvideUserRepositoryFactory(module, userDaoProvider);
  }

  /**
   * Static, so a repository can be made from a module and a DAO without a factory object.
   */
  public static UserRepository provideUserRepository(DatabaseModule instance, UserDao userDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(userDao));
  }
}

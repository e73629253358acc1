/*
 * Dagger factory that yields a ProfileDao. get() draws the BallisticsDatabase from its provider
 * and passes it to the static provideProfileDao, which calls the module and rejects a null DAO
 * with checkNotNullFromProvides.
 */
package de.midavia.beretta.ballistics_domain.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.ballistics_domain.database.BallisticsDatabase;
import de.midavia.beretta.ballistics_domain.database.dao.ProfileDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideProfileDaoFactory implements Factory<ProfileDao> {
  private final DatabaseModule module;

  private final Provider<BallisticsDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideProfileDaoFactory(DatabaseModule module, Provider<BallisticsDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ProfileDao get() {
    // Each call reads the provider and asks the module anew; this class keeps no result.
    return provideProfileDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideProfileDaoFactory create(DatabaseModule module, Provider<BallisticsDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideProfileDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Static, so it can supply the DAO from a module and a database without a factory object.
   */
  public static ProfileDao provideProfileDao(DatabaseModule instance, BallisticsDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfileDao(appDatabase));
  }
}

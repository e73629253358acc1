/*
 * Dagger factory that yields an AmmunitionDao. get() pulls a BallisticsDatabase from its provider
 * and passes it with the module to the static provideAmmunitionDao. That method forwards to the
 * module and turns a null result into a failure through checkNotNullFromProvides.
 */
package de.midavia.beretta.ballistics_domain.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.ballistics_domain.database.BallisticsDatabase;
import de.midavia.beretta.ballistics_domain.database.dao.AmmunitionDao;

import javax.inject.Provider;

/**
 * Unscoped: each get() asks the (singleton) database for its DAO.
 */
public final class DatabaseModule_ProvideAmmunitionDaoFactory implements Factory<AmmunitionDao> {
  private final DatabaseModule module;

  private final Provider<BallisticsDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideAmmunitionDaoFactory(DatabaseModule module, Provider<BallisticsDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public AmmunitionDao get() {
    // The database provider is read on each call, so the DAO always comes from whatever instance
    // that provider currently supplies.
    return provideAmmunitionDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideAmmunitionDaoFactory create(DatabaseModule module, Provider<BallisticsDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideAmmunitionDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Needs no factory instance, only the module and a database, so a caller that already holds a
   * database can obtain the DAO directly.
   */
  public static AmmunitionDao provideAmmunitionDao(DatabaseModule instance, BallisticsDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideAmmunitionDao(appDatabase));
  }
}

/*
 * Dagger factory that yields a BulletProfileDao. get() takes the BallisticsDatabase from its
 * provider and passes it to the module's provideBulletProfileDao through the static helper, which
 * fails on a null result through checkNotNullFromProvides.
 */
package de.midavia.beretta.ballistics_domain.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.ballistics_domain.database.BallisticsDatabase;
import de.midavia.beretta.ballistics_domain.database.dao.BulletProfileDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideBulletProfileDaoFactory implements Factory<BulletProfileDao> {
  private final DatabaseModule module;

  private final Provider<BallisticsDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideBulletProfileDaoFactory(DatabaseModule module, Provider<BallisticsDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public BulletProfileDao get() {
    // No instance is kept, so each call asks the module again, with the database the provider
    // currently gives.
    return provideBulletProfileDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideBulletProfileDaoFactory create(DatabaseModule module, Provider<BallisticsDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideBulletProfileDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Can be called without constructing the factory; a module and a database are all it needs.
   */
  public static BulletProfileDao provideBulletProfileDao(DatabaseModule instance, BallisticsDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideBulletProfileDao(appDatabase));
  }
}

/*
 * Dagger factory that yields a DopeCardSettingsDao. get() obtains the BallisticsDatabase from the
 * provider and passes it to the static provideDopeCardSettingsDao, which calls the module and
 * turns a null return into a failure via checkNotNullFromProvides.
 */
package de.midavia.beretta.ballistics_domain.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.ballistics_domain.database.BallisticsDatabase;
import de.midavia.beretta.ballistics_domain.database.dao.DopeCardSettingsDao;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDopeCardSettingsDaoFactory implements Factory<DopeCardSettingsDao> {
  private final DatabaseModule module;

  private final Provider<BallisticsDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideDopeCardSettingsDaoFactory(DatabaseModule module, Provider<BallisticsDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DopeCardSettingsDao get() {
    // The provider is consulted on each call, and the result is not stored, so each call reaches
    // the module again.
    return provideDopeCardSettingsDao(module, appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideDopeCardSettingsDaoFactory create(DatabaseModule module, Provider<BallisticsDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideDopeCardSettingsDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Takes the module and database explicitly, so it works without a factory instance.
   */
  public static DopeCardSettingsDao provideDopeCardSettingsDao(DatabaseModule instance, BallisticsDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.provideDopeCardSettingsDao(appDatabase));
  }
}

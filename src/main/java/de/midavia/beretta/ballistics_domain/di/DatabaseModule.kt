/*
 * Supplies the dependency graph with a shared Gson, two Room databases, their DAOs and two
 * repositories. Each database is a singleton built from the application context. The ballistics
 * database is seeded from a bundled SQLite asset and upgraded through a fixed migration list,
 * while the user database starts empty with no migrations. The DAO providers take the singleton
 * database as a parameter, so every DAO the graph hands out reads that same database.
 */
package de.midavia.beretta.ballistics_domain.di

import android.content.Context
import android.content.res.AssetManager

import androidx.room.Room

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import de.midavia.beretta.ballistics_domain.database.BallisticsDatabase
import de.midavia.beretta.ballistics_domain.database.MIGRATION_1_2
import de.midavia.beretta.ballistics_domain.database.MIGRATION_3_4
import de.midavia.beretta.ballistics_domain.database.MIGRATION_4_5
import de.midavia.beretta.ballistics_domain.database.MIGRATION_5_6
import de.midavia.beretta.ballistics_domain.database.MIGRATION_6_7
import de.midavia.beretta.ballistics_domain.database.MIGRATION_7_8
import de.midavia.beretta.ballistics_domain.database.MIGRATION_8_9
import de.midavia.beretta.ballistics_domain.database.MIGRATION_11_12
import de.midavia.beretta.ballistics_domain.database.MIGRATION_12_13
import de.midavia.beretta.ballistics_domain.database.MIGRATION_15_16
import de.midavia.beretta.ballistics_domain.database.MIGRATION_25_26
import de.midavia.beretta.ballistics_domain.database.MIGRATION_26_27
import de.midavia.beretta.ballistics_domain.database.UserDatabase
import de.midavia.beretta.ballistics_domain.database.dao.AmmunitionDao
import de.midavia.beretta.ballistics_domain.database.dao.BulletProfileDao
import de.midavia.beretta.ballistics_domain.database.dao.DopeCardSettingsDao
import de.midavia.beretta.ballistics_domain.database.dao.ProfileDao
import de.midavia.beretta.ballistics_domain.database.dao.UserDao
import de.midavia.beretta.ballistics_domain.repository.ScopeRepository
import de.midavia.beretta.ballistics_domain.repository.UserRepository

import javax.inject.Singleton

@Module
class DatabaseModule {

    /**
     * One default-configured Gson for the whole graph; provideScopeRepository receives this same
     * instance.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    // Expose DAOs for injection
    @Provides
    fun provideAmmunitionDao(appDatabase: BallisticsDatabase): AmmunitionDao {
        // Unscoped, so each injection site asks the singleton database for its DAO again rather
        // than caching one here.
        return appDatabase.ammunitionDao()
    }

    @Provides
    fun provideProfileDao(appDatabase: BallisticsDatabase): ProfileDao {
        return appDatabase.profileDao()
    }

    @Provides
    fun provideBulletProfileDao(appDatabase: BallisticsDatabase): BulletProfileDao {
        return appDatabase.bulletProfileDao()
    }

    @Provides
    fun provideDopeCardSettingsDao(appDatabase: BallisticsDatabase) : DopeCardSettingsDao
    {
        return appDatabase.dopeCardSettingsDao()
    }

    @Provides
    fun provideUserDao(userDatabase: UserDatabase): UserDao {
        // UserDao comes from user.db, not from the ballistics database that backs the other DAOs.
        return userDatabase.userDao()
    }

    // Expose database instances for injection
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext appContext: Context): BallisticsDatabase {
        // When ballistics.db does not yet exist, Room first copies abdb.sqlite into place; on
        // later opens Room applies the listed migrations from the file's stored version up to the
        // schema version declared on BallisticsDatabase.
        return Room.databaseBuilder(
            appContext,
            BallisticsDatabase::class.java,
            "ballistics.db"
        )
            .createFromAsset("abdb.sqlite")
            .addMigrations(
                MIGRATION_1_2,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7,
                MIGRATION_7_8,
                MIGRATION_8_9,
                MIGRATION_11_12,
                MIGRATION_12_13,
                MIGRATION_15_16,
                MIGRATION_25_26,
                MIGRATION_26_27
            )
            .build()
    }

    @Provides
    @Singleton
    fun provideUserDatabase(@ApplicationContext appContext: Context): UserDatabase {
        // Kept in a separate file from ballistics.db and built with no asset or migrations.
        return Room.databaseBuilder(
            appContext,
            UserDatabase::class.java,
            "user.db"
        ).build()
    }

    @Provides
    @Singleton
    fun provideScopeRepository(gson: Gson, assetManager: AssetManager): ScopeRepository {
        // Parameters arrive as (gson, assetManager) but the constructor takes (assetManager,
        // gson), so keep that order when editing.
        return ScopeRepository(assetManager, gson)
    }

    @Provides
    fun provideUserRepository(userDao: UserDao): UserRepository {
        // Unscoped: every injection gets a new UserRepository wrapping the UserDao from the user
        // database.
        return UserRepository(userDao)
    }
}

/*
 * Room database that stores profiles, ammunition, bullet profiles and dope card settings, with one
 * DAO for each. The Converters registered here store enums, measurement units and BigDecimal as
 * strings.
 */
package de.midavia.beretta.ballistics_domain.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import de.midavia.beretta.ballistics_domain.database.dao.AmmunitionDao
import de.midavia.beretta.ballistics_domain.database.dao.BulletProfileDao
import de.midavia.beretta.ballistics_domain.database.dao.DopeCardSettingsDao
import de.midavia.beretta.ballistics_domain.database.dao.ProfileDao
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.AmmunitionData
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.Profile

/**
 * After changing any of these entities' schemas, raise version 13. Room then needs a migration or
 * a destructive fallback to open databases created with older versions.
 */
@Database(
    entities = [Profile::class, AmmunitionData::class, BulletProfile::class, DopeCardSettings::class],
    version = 13
)
@TypeConverters(Converters::class)
abstract class BallisticsDatabase : RoomDatabase() {
    /**
     * Room generates the implementations of these DAO getters.
     */
    abstract fun profileDao(): ProfileDao
    abstract fun ammunitionDao(): AmmunitionDao
    abstract fun bulletProfileDao(): BulletProfileDao
    abstract fun dopeCardSettingsDao(): DopeCardSettingsDao
}

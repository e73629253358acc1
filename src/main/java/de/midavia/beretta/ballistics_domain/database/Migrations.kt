/*
 * Defines Room schema migrations as top-level Migration objects, each keyed by its start and end
 * version, whose migrate bodies run raw SQL against the SupportSQLiteDatabase that Room passes in.
 * Most migrations restructure a table in four steps: create a temporary table with the new layout,
 * copy the rows into it, drop the old table, and rename the copy to the old name. The others add
 * columns with ALTER TABLE, or create and seed new tables. The order of statements inside each
 * body matters: the copy must read the old table before it is dropped, and the rename can only
 * follow the drop because the target name must be free. The objects hold no state, and Room chains
 * the registered ones whose versions bridge the installed schema and the current one.
 */
package de.midavia.beretta.ballistics_domain.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import de.midavia.beretta.ballistics_domain.model.engine.Column
import de.midavia.beretta.ballistics_domain.model.profile.Profile

/**
 * Rebuilds the five cartridge data tables with composite primary keys, using the same create,
 * copy, drop and rename sequence for each.
 */
val MIGRATION_1_2 = object : Migration(1, 2) {

    // Each copy uses SELECT * without a column list, so values land by position, and each new
    // table's column order must match its old table's order.
    override fun migrate(database: SupportSQLiteDatabase) {

        //AmmoTable
        database.execSQL(
            "CREATE TABLE `new_ammo_table`" +
                "(`BulSty` TEXT NOT NULL, " +
                "`Mnf` TEXT NOT NULL," +
                "`BulW` REAL NOT NULL," +
                "`Bc` REAL NOT NULL," +
                "`Dia` REAL NOT NULL," +
                "`MV` REAL NOT NULL," +
                "`Cartridge` TEXT NOT NULL," +
                "PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `BC`, `MV`) )"
        )

        // REPLACE resolves a primary-key conflict by deleting the earlier row, so old rows that
        // share all key columns collapse into the last one copied. For example, two Ammo rows with
        // equal Mnf, Cartridge, BulSty, BulW, Bc and MV but different Dia leave a single row. The
        // key names `BC` while the column is `Bc`; SQLite matches identifiers without regard to
        // case, so both refer to the same column.
        database.execSQL("REPLACE INTO `new_ammo_table` SELECT * FROM `Ammo`")

        // The old table is dropped only after its rows are copied, and the drop frees the name for
        // the rename that follows.
        database.execSQL("DROP TABLE Ammo")

        database.execSQL("ALTER TABLE new_ammo_table RENAME TO Ammo")

        //Bullet
        database.execSQL("CREATE TABLE `new_bullet_table`" +
                "(`BulSty` TEXT NOT NULL, " +
                "`Mnf` TEXT NOT NULL," +
                "`BulW` REAL NOT NULL," +
                "`Bc` REAL NOT NULL," +
                "`Dia` REAL NOT NULL," +
                "PRIMARY KEY(`Mnf`, `BulSty`, `BulW`, `BC`, `Dia`) )")

        // The Bullet key includes Dia and the table has no MV column, so Bullet rows that differ
        // only in diameter stay separate.
        database.execSQL("REPLACE INTO `new_bullet_table` SELECT * FROM `Bullet`")

        database.execSQL("DROP TABLE Bullet")

        database.execSQL("ALTER TABLE new_bullet_table RENAME TO Bullet")

        //Muzzload
        database.execSQL("CREATE TABLE `new_muzzload_table`" +
                "(`BulSty` TEXT NOT NULL, " +
                "`Mnf` TEXT NOT NULL," +
                "`BulW` REAL NOT NULL," +
                "`Bc` REAL NOT NULL," +
                "`Dia` REAL NOT NULL," +
                "`Cartridge` TEXT NOT NULL," +
                "PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `BC`) )")

        // The rows are read from `muzzleld`, but the rebuilt table is renamed to Muzzload below,
        // so after this block the data lives under a different table name than before.
        database.execSQL("REPLACE INTO `new_muzzload_table` SELECT * FROM `muzzleld`")

        database.execSQL("DROP TABLE muzzleld")

        database.execSQL("ALTER TABLE new_muzzload_table RENAME TO Muzzload")

        //Rimfire
        database.execSQL("CREATE TABLE `new_rimfire_table`" +
                "(`BulSty` TEXT NOT NULL, " +
                "`Mnf` TEXT NOT NULL," +
                "`BulW` REAL NOT NULL," +
                "`Bc` REAL NOT NULL," +
                "`Dia` REAL NOT NULL," +
                "`MV` REAL NOT NULL," +
                "`Cartridge` TEXT NOT NULL," +
                "PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `BC`, `MV`) )")

        // Rimfire uses the same layout and key as Ammo, so the same collapsing of rows with equal
        // keys applies.
        database.execSQL("REPLACE INTO `new_rimfire_table` SELECT * FROM `Rimfire`")

        database.execSQL("DROP TABLE Rimfire")

        database.execSQL("ALTER TABLE new_rimfire_table RENAME TO Rimfire")

        //Shotgun
        database.execSQL("CREATE TABLE `new_shotgun_table`" +
                "(`BulSty` TEXT NOT NULL, " +
                "`Mnf` TEXT NOT NULL," +
                "`BulW` REAL NOT NULL," +
                "`Bc` REAL NOT NULL," +
                "`Dia` TEXT NOT NULL," +
                "`MV` REAL NOT NULL," +
                "`Cartridge` TEXT NOT NULL," +
                "PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `BC`, `MV`) )")

        // In this table Dia is declared TEXT. Under SQLite type affinity, numeric values copied
        // into it are stored as text.
        database.execSQL("REPLACE INTO `new_shotgun_table` SELECT * FROM `Shotgun`")

        database.execSQL("DROP TABLE Shotgun")

        database.execSQL("ALTER TABLE new_shotgun_table RENAME TO Shotgun")
    }
}

/**
 * SQLite rejects adding a NOT NULL column without a non-null default. The DEFAULT '' satisfies
 * that rule and gives every existing profile an empty rifleName.
 */
val MIGRATION_3_4 = object : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL(
            "ALTER TABLE Profile " +
                "ADD COLUMN rifleName TEXT NOT NULL DEFAULT ''"
        )
    }
}

/**
 * The string template runs when this migration executes, so existing rows receive the name of
 * whatever Profile.Silhouette.getDefault() returns at that moment. That name is also written into
 * the table's schema as the column default.
 */
val MIGRATION_4_5 = object : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL(
            "ALTER TABLE Profile " +
                "ADD COLUMN silhouette TEXT NOT NULL DEFAULT '${Profile.Silhouette.getDefault().name}'"
        )
    }
}

/**
 * Adds nine nullable TEXT columns for unit choices and condition values. Because they are nullable
 * they need no default, and every existing row gets NULL in each of them.
 */
val MIGRATION_5_6 = object : Migration(5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD COLUMN barometricPressure TEXT"
        )

        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD COLUMN relativeHumidity TEXT"
        )

        // SQLite accepts ADD without the COLUMN keyword, so this statement adds temperature just
        // as the others add their columns.
        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD temperature TEXT"
        )

        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD COLUMN heightAboveSeaLevel TEXT"
        )

        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD COLUMN unitZeroDistance TEXT"
        )

        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD COLUMN unitScopeHeightAboveBore TEXT"
        )

        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD COLUMN unitBarometricPressure TEXT"
        )

        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD COLUMN unitTemperature TEXT"
        )

        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD COLUMN unitHeightAboveSeaLevel TEXT"
        )

    }
}

/**
 * Adds four nullable TEXT wind columns, which start as NULL in existing rows.
 */
val MIGRATION_6_7 = object : Migration(6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD COLUMN unitWindAngle TEXT"
        )

        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD COLUMN unitWindSpeed TEXT"
        )

        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD COLUMN windAngle TEXT"
        )

        database.execSQL(
            "ALTER TABLE Profile " +
                    "ADD COLUMN windSpeed TEXT"
        )

    }
}

/**
 * Rebuilds Profile so that the unit and condition columns become NOT NULL with defaults. ALTER
 * TABLE in SQLite cannot change the constraints of an existing column, which is why the table is
 * copied instead.
 */
val MIGRATION_7_8 = object : Migration(7, 8) {

    override fun migrate(database: SupportSQLiteDatabase) {

        // trimMargin removes everything up to and including the leading | on each line before
        // SQLite sees the text. Declaring id as INTEGER PRIMARY KEY makes it the rowid alias, so
        // the copied ids are kept exactly.
        database.execSQL(
            """CREATE TABLE 
            |ProfileTmp (
                |profileName TEXT NOT NULL, 
                |profileComment TEXT NOT NULL, 
                |silhouette TEXT NOT NULL, 
                |rifleName TEXT NOT NULL,
                |unitHeightAboveSeaLevel TEXT NOT NULL DEFAULT 'foot',
                |unitTemperature TEXT NOT NULL DEFAULT 'fahrenheit',
                |unitBarometricPressure TEXT NOT NULL DEFAULT 'InchOfMercury',
                |unitWindAngle TEXT NOT NULL DEFAULT 'MinuteOfAngle',
                |unitWindSpeed TEXT NOT NULL DEFAULT 'milesPerHour',
                |unitScopeHeightAboveBore TEXT NOT NULL DEFAULT 'inch',
                |unitZeroDistance TEXT NOT NULL DEFAULT 'yard',
                |heightAboveSeaLevel TEXT NOT NULL DEFAULT '0.0',
                |temperature TEXT NOT NULL DEFAULT '0.0',
                |barometricPressure TEXT NOT NULL DEFAULT '0.0',
                |windAngle TEXT NOT NULL DEFAULT '0.0',
                |windSpeed TEXT NOT NULL DEFAULT '0.0',
                |relativeHumidity TEXT NOT NULL DEFAULT '0.0',
                |scopeHeightAboveBore TEXT NOT NULL DEFAULT '0.0',
                |zeroDistance TEXT NOT NULL DEFAULT '0.0',
                |family TEXT,
                |scopeName TEXT,
                |scopePrecision TEXT,
                |name TEXT,
                |diameter TEXT,
                |type TEXT,
                |style TEXT,
                |manufacturer TEXT,
                |weight REAL,
                |bc REAL,
                |mv REAL,
                |id INTEGER NOT NULL PRIMARY KEY
            |)""".trimMargin()
        )

        // Columns left out of this list (unitWindAngle, unitWindSpeed and the condition values)
        // are filled from their DEFAULT rather than copied. DEFAULT does not replace an explicit
        // NULL, so the copied unit columns fall back to the same defaults through COALESCE when an
        // old row holds NULL.
        database.execSQL(
            """INSERT INTO ProfileTmp (
                    |profileName, 
                    |profileComment, 
                    |silhouette, 
                    |rifleName,
                    |unitHeightAboveSeaLevel,
                    |unitTemperature,
                    |unitBarometricPressure,
                    |unitScopeHeightAboveBore,
                    |unitZeroDistance,
                    |family,
                    |scopeName,
                    |scopePrecision,
                    |name,
                    |diameter,
                    |type,
                    |style,
                    |manufacturer,
                    |weight,
                    |bc,
                    |mv,
                    |id
                |) SELECT 
                    |profileName, 
                    |profileComment, 
                    |silhouette, 
                    |rifleName,
                    |COALESCE(unitHeightAboveSeaLevel, 'foot'),
                    |COALESCE(unitTemperature, 'fahrenheit'),
                    |COALESCE(unitBarometricPressure, 'InchOfMercury'),
                    |COALESCE(unitScopeHeightAboveBore, 'inch'),
                    |COALESCE(unitZeroDistance, 'yard'),
                    |family,
                    |scopeName,
                    |scopePrecision,
                    |name,
                    |diameter,
                    |type,
                    |style,
                    |manufacturer,
                    |weight,
                    |bc,
                    |mv,
                    |id FROM Profile""".trimMargin()
        )

        // Example: a row whose unitTemperature was still NULL after the 5 to 6 migration arrives
        // as 'fahrenheit', and its temperature, which is not in the copy list, reads '0.0'. The
        // drop comes only after that copy has finished.
        database.execSQL("DROP TABLE Profile")

        database.execSQL("ALTER TABLE ProfileTmp RENAME TO Profile")
    }
}

/**
 * Moves bullet data into its own BulletProfile table, linked to profiles through a cross-reference
 * table, and rebuilds Profile without the bullet columns. No rows are inserted into BulletProfile
 * or the cross-reference table here, so both start empty.
 */
val MIGRATION_8_9 = object : Migration(8, 9) {

    // The composite key (id, bulletProfileId) lets one profile link to many bullet profiles and
    // one bullet profile to many profiles, while rejecting a repeated pair. truedForEliminator is
    // an INTEGER flag that starts at 0.
    override fun migrate(database: SupportSQLiteDatabase) {

        //new bullet profile table
        database.execSQL(
            """CREATE TABLE BulletProfile(
            |bulletProfileId INTEGER NOT NULL PRIMARY KEY,
            |manufacturer TEXT NOT NULL,
            |cartridge TEXT NOT NULL,
            |style TEXT NOT NULL,
            |weight REAL NOT NULL,
            |ballisticCoefficient REAL NOT NULL,
            |muzzleVelocity REAL NOT NULL,
            |diameter REAL NOT NULL,
            |truedForEliminator INTEGER NOT NULL DEFAULT 0
            |)""".trimMargin()
        )

        //new reference table to connect profile with bullet profile
        database.execSQL(
            """CREATE TABLE ProfileBulletProfileCrossRef (
            |id INTEGER NOT NULL,
            |bulletProfileId INTEGER NOT NULL,
            |PRIMARY KEY (id, bulletProfileId)
            |)""".trimMargin()
        )

        //profile changed
        database.execSQL(
            """CREATE TABLE 
            |ProfileTmp (
|   profileName TEXT NOT NULL, 
|   profileComment TEXT NOT NULL, 
|   silhouette TEXT NOT NULL, 
|   rifleName TEXT NOT NULL,
|   unitHeightAboveSeaLevel TEXT NOT NULL DEFAULT 'foot',
|   unitTemperature TEXT NOT NULL DEFAULT 'fahrenheit',
|   unitBarometricPressure TEXT NOT NULL DEFAULT 'InchOfMercury',
|   unitWindAngle TEXT NOT NULL DEFAULT 'MinuteOfAngle',
|   unitWindSpeed TEXT NOT NULL DEFAULT 'milesPerHour',
|   unitScopeHeightAboveBore TEXT NOT NULL DEFAULT 'inch',
|   unitZeroDistance TEXT NOT NULL DEFAULT 'yard',
|   heightAboveSeaLevel TEXT NOT NULL DEFAULT '0.0',
|   temperature TEXT NOT NULL DEFAULT '0.0',
|   barometricPressure TEXT NOT NULL DEFAULT '0.0',
|   windAngle TEXT NOT NULL DEFAULT '0.0',
|   windSpeed TEXT NOT NULL DEFAULT '0.0',
|   relativeHumidity TEXT NOT NULL DEFAULT '0.0',
|   scopeHeightAboveBore TEXT NOT NULL DEFAULT '0.0',
|   zeroDistance TEXT NOT NULL DEFAULT '0.0',
|   family TEXT,
|   scopeName TEXT,
|   scopePrecision TEXT,
|   name TEXT,
|   diameter TEXT,
|   type TEXT,
|   id INTEGER NOT NULL PRIMARY KEY
|)""".trimMargin()
        )

        // style, manufacturer, weight, bc and mv are not in ProfileTmp, so they are dropped with
        // the old table. The unit and condition columns are copied from the old rows.
        database.execSQL(
            """INSERT INTO ProfileTmp (
                    |profileName, 
                    |profileComment, 
                    |silhouette, 
                    |rifleName,
                    |unitHeightAboveSeaLevel,
                    |unitTemperature,
                    |unitBarometricPressure,
                    |unitScopeHeightAboveBore,
                    |unitZeroDistance,
                    |family,
                    |scopeName,
                    |scopePrecision,
                    |name,
                    |diameter,
                    |type,
                    |unitWindAngle,
                    |unitWindSpeed,
                    |heightAboveSeaLevel,
                    |temperature,
                    |barometricPressure,
                    |windAngle,
                    |windSpeed,
                    |relativeHumidity,
                    |scopeHeightAboveBore,
                    |zeroDistance,
                    |id
                |) SELECT 
                    |profileName, 
                    |profileComment, 
                    |silhouette, 
                    |rifleName,
                    |unitHeightAboveSeaLevel,
                    |unitTemperature,
                    |unitBarometricPressure,
                    |unitScopeHeightAboveBore,
                    |unitZeroDistance,
                    |family,
                    |scopeName,
                    |scopePrecision,
                    |name,
                    |diameter,
                    |type,
                    |unitWindAngle,
                    |unitWindSpeed,
                    |heightAboveSeaLevel,
                    |temperature,
                    |barometricPressure,
                    |windAngle,
                    |windSpeed,
                    |relativeHumidity,
                    |scopeHeightAboveBore,
                    |zeroDistance,
                    |id FROM Profile""".trimMargin()
        )

        database.execSQL("DROP TABLE Profile")

        database.execSQL("ALTER TABLE ProfileTmp RENAME TO Profile")
    }
}

/**
 * Adds the dope card tables: per-profile settings, a catalogue of available column names seeded
 * with seven entries, and a cross-reference recording which columns each profile selected.
 */
val MIGRATION_11_12 = object : Migration(11, 12) {
    // DopeCardSettings uses profileId as its primary key, so each profile holds at most one
    // settings row. Ranges and the increment are stored as INTEGER.
    override fun migrate(database: SupportSQLiteDatabase) {
        //DopeCardSettings table
        database.execSQL(
            """CREATE TABLE DopeCardSettings (
            |profileId INTEGER NOT NULL PRIMARY KEY,
            |lengthUnit TEXT NOT NULL,
            |startRange INTEGER NOT NULL,
            |endRange INTEGER NOT NULL,
            |increment INTEGER NOT NULL,
            |zeroAdjustUnit TEXT NOT NULL,
            |windDriftUnit TEXT NOT NULL
            |)""".trimMargin()
        )

        //available columns
        database.execSQL(
            """CREATE TABLE DopeCardColumns (
            |columnName TEXT NOT NULL PRIMARY KEY
            |)""".trimMargin()
        )

        // columnName is the primary key, so repeating any of these inserts on the same table fails
        // on the duplicate. The cross-reference table created below starts empty, so no profile
        // has a selected column yet.
        database.execSQL("INSERT INTO DopeCardColumns(columnName) VALUES('VELOCITY')")
        database.execSQL("INSERT INTO DopeCardColumns(columnName) VALUES('ENERGY')")
        database.execSQL("INSERT INTO DopeCardColumns(columnName) VALUES('PATH')")
        database.execSQL("INSERT INTO DopeCardColumns(columnName) VALUES('COL_DROP')")
        database.execSQL("INSERT INTO DopeCardColumns(columnName) VALUES('DRIFT')")
        database.execSQL("INSERT INTO DopeCardColumns(columnName) VALUES('TIME')")
        database.execSQL("INSERT INTO DopeCardColumns(columnName) VALUES('ZEROADJ')")

        //selected columns
        database.execSQL(
            """CREATE TABLE ProfileDopeCardColumnsCrossRef (
            |id INTEGER NOT NULL,
            |columnName TEXT NOT NULL,
            |PRIMARY KEY (id, columnName)
            |)""".trimMargin()
        )
    }
}

/**
 * Rebuilds BulletProfile with a NOT NULL dragTable column defaulting to 'G1'. Because the copy
 * lists dragTable explicitly, each row keeps the value read from the old table instead of taking
 * the default.
 */
val MIGRATION_12_13 = object : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {

        //new field 'dragTable'
        database.execSQL(
            """CREATE TABLE BulletProfileTmp(
|   bulletProfileId INTEGER NOT NULL PRIMARY KEY,
|   manufacturer TEXT NOT NULL,
|   cartridge TEXT NOT NULL,
|   style TEXT NOT NULL,
|   weight REAL NOT NULL,
|   ballisticCoefficient REAL NOT NULL,
|   muzzleVelocity REAL NOT NULL,
|   diameter REAL NOT NULL,
|   truedForEliminator INTEGER NOT NULL DEFAULT 0,
|   dragTable TEXT NOT NULL DEFAULT 'G1'
|)""".trimMargin()
        )

        database.execSQL(
            """INSERT INTO BulletProfileTmp(
|   bulletProfileId,
|   manufacturer,
|   cartridge,
|   style,
|   weight,
|   ballisticCoefficient,
|   muzzleVelocity,
|   diameter,
|   truedForEliminator,
|   dragTable
|) SELECT
|   bulletProfileId,
|   manufacturer,
|   cartridge,
|   style,
|   weight,
|   ballisticCoefficient,
|   muzzleVelocity,
|   diameter,
|   truedForEliminator,
|   dragTable
|FROM BulletProfile """.trimMargin()
        )

        // The drop has to precede the rename, because renaming to a name that is still in use
        // fails.
        database.execSQL("DROP TABLE BulletProfile")
        // When the database opens, Room checks this table against the BulletProfile entity, so the
        // column names, types, NOT NULL flags and key declared above must match that entity.
        database.execSQL("ALTER TABLE BulletProfileTmp RENAME TO BulletProfile")
    }
}

/**
 * Rebuilds Profile to rename family and scopeName to scope_family and scope_name. It also leaves
 * out scopePrecision, so that column disappears.
 */
val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {

        //rename scope fields + remove scope precision
        database.execSQL(
            """CREATE TABLE ProfileTmp (
    |   profileName TEXT NOT NULL, 
    |   profileComment TEXT NOT NULL, 
    |   silhouette TEXT NOT NULL, 
    |   rifleName TEXT NOT NULL,
    |   unitHeightAboveSeaLevel TEXT NOT NULL DEFAULT 'foot',         -- unitConfigurationData
    |   unitTemperature TEXT NOT NULL DEFAULT 'fahrenheit',           -- unitConfigurationData
    |   unitBarometricPressure TEXT NOT NULL DEFAULT 'InchOfMercury',  -- unitConfigurationData
    |   unitWindAngle TEXT NOT NULL DEFAULT 'MinuteOfAngle',        -- unitConfigurationData
    |   unitWindSpeed TEXT NOT NULL DEFAULT 'milesPerHour',         -- unitConfigurationData
    |   unitScopeHeightAboveBore TEXT NOT NULL DEFAULT 'inch',        -- unitConfigurationData
    |   unitZeroDistance TEXT NOT NULL DEFAULT 'yard',                -- unitConfigurationData
    |   heightAboveSeaLevel TEXT NOT NULL DEFAULT '0.0',    -- environmentConditionsData
    |   temperature TEXT NOT NULL DEFAULT '0.0',            -- environmentConditionsData
    |   barometricPressure TEXT NOT NULL DEFAULT '0.0',     -- environmentConditionsData
    |   windAngle TEXT NOT NULL DEFAULT '0.0',              -- environmentConditionsData
    |   windSpeed TEXT NOT NULL DEFAULT '0.0',              -- environmentConditionsData
    |   relativeHumidity TEXT NOT NULL DEFAULT '0.0',       -- environmentConditionsData
    |   scope_family TEXT,        -- new scope data
    |   scope_name TEXT,     -- new scope data
    |   name TEXT,          -- cartridge
    |   diameter TEXT,      -- cartridge
    |   type TEXT,          -- cartridge
    |   useDensityAltitude INTEGER NOT NULL DEFAULT 0,
    |   scopeHeightAboveBore TEXT NOT NULL DEFAULT '0.0',
    |   zeroDistance TEXT NOT NULL DEFAULT '0.0',
    |   selectedBulletProfileId INTEGER,
    |   id INTEGER NOT NULL PRIMARY KEY
    |)""".trimMargin()
        )

        // The INSERT and SELECT lists pair up by position: entries 18 and 19 map family to
        // scope_family and scopeName to scope_name, so an edit to one list needs the matching edit
        // in the other. The two id lines lack the | margin, so trimMargin leaves their indentation
        // in place, and SQL ignores it.
        database.execSQL(
            """INSERT INTO ProfileTmp (
      |  profileName,
      |  profileComment,
      |  silhouette,
      |  rifleName,
      |  unitHeightAboveSeaLevel,
      |  unitTemperature,
      |  unitBarometricPressure,
      |  unitWindAngle,
      |  unitWindSpeed,
      |  unitScopeHeightAboveBore,
      |  unitZeroDistance,
      |  heightAboveSeaLevel,
      |  temperature,
      |  barometricPressure,
      |  windAngle,
      |  windSpeed,
      |  relativeHumidity,
      |  scope_family,
      |  scope_name,
      |  name,
      |  diameter,
      |  type,
      |  useDensityAltitude,
      |  scopeHeightAboveBore,
      |  zeroDistance,
      |  selectedBulletProfileId,
    id                
    |) SELECT 
    |  profileName,
    |  profileComment,
    |  silhouette,
    |  rifleName,
    |  unitHeightAboveSeaLevel,
    |  unitTemperature,
    |  unitBarometricPressure,
    |  unitWindAngle,
    |  unitWindSpeed,
    |  unitScopeHeightAboveBore,
    |  unitZeroDistance,
    |  heightAboveSeaLevel,
    |  temperature,
    |  barometricPressure,
    |  windAngle,
    |  windSpeed,
    |  relativeHumidity,
    |  family,
    |  scopeName,
    |  name,
    |  diameter,
    |  type,
    |  useDensityAltitude,
    |  scopeHeightAboveBore,
    |  zeroDistance,
    |  selectedBulletProfileId,
    id 
    |FROM Profile""".trimMargin()
        )

        // scopePrecision has no column in ProfileTmp, so its values are lost with this drop.
        database.execSQL("DROP TABLE Profile")
        database.execSQL("ALTER TABLE ProfileTmp RENAME TO Profile")
    }
}

/**
 * Rebuilds DopeCardSettings with a nullable roundToNearestClickValue column. The copy leaves that
 * column out, so every migrated row holds NULL in it.
 */
val MIGRATION_25_26 = object : Migration(25, 26) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The helpers must run in this order: the copy needs the temporary table to exist and the
        // old table to still be present, and the rename needs the old name to be free.
        createTempTable(database)
        copyDataToNewTable(database)
        finishMigration(database)
    }

    private fun createTempTable(database: SupportSQLiteDatabase) {
        // Without trimMargin the statement keeps its line breaks and indentation, which SQLite
        // treats as whitespace.
        database.execSQL(
            """CREATE TABLE DopeCardSettingsTmp(
    profileId INTEGER NOT NULL PRIMARY KEY,
    lengthUnit TEXT NOT NULL,
    startRange INTEGER NOT NULL,
    endRange INTEGER NOT NULL,
    increment INTEGER NOT NULL,
    velocityUnit TEXT,
    energyUnit TEXT,
    pathUnit TEXT,
    dropUnit TEXT,
    zeroAdjustUnit TEXT NOT NULL,
    windDriftUnit TEXT NOT NULL,
    scopePrecision TEXT,
    showAdditionalDetails INTEGER,
    roundToNearestClickValue INTEGER
)"""
        )
    }

    private fun copyDataToNewTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            """INSERT INTO DopeCardSettingsTmp(
    profileId,
    lengthUnit,
    startRange,
    endRange,
    increment,
    velocityUnit,
    energyUnit,
    pathUnit,
    dropUnit,
    zeroAdjustUnit,
    windDriftUnit,
    scopePrecision,
    showAdditionalDetails
) SELECT
    profileId,
    lengthUnit,
    startRange,
    endRange,
    increment,
    velocityUnit,
    energyUnit,
    pathUnit,
    dropUnit,
    zeroAdjustUnit,
    windDriftUnit,
    scopePrecision,
    showAdditionalDetails
FROM DopeCardSettings"""
        )
    }

    private fun finishMigration(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE DopeCardSettings")
        database.execSQL("ALTER TABLE DopeCardSettingsTmp RENAME TO DopeCardSettings")
    }
}

/**
 * Replaces the global list of available dope card columns with per-profile rows that carry a sort
 * order and a visibility flag. It then drops the old cross-reference of selected columns.
 */
val MIGRATION_26_27 = object : Migration(26, 27) {
    override fun migrate(database: SupportSQLiteDatabase) {
        createTempTable(database)
        copyDataToNewTable(database)
        finishMigration(database)
    }

    private fun createTempTable(database: SupportSQLiteDatabase) {
        database.execSQL(
            """CREATE TABLE DopeCardColumnsTmp(
    profileId INTEGER NOT NULL,
    columnName TEXT NOT NULL,
    sortOrder INTEGER NOT NULL,
    visible INTEGER NOT NULL,
    PRIMARY KEY(profileId, columnName)
)"""
        )
    }

    // The helper does not read which columns each profile had selected, so every column becomes
    // visible for every listed profile. Profiles absent from the cross-reference get no rows. For
    // example, two distinct ids and a Column enum of n constants produce 2n rows.
    private fun copyDataToNewTable(database: SupportSQLiteDatabase) {
        //for each profile referenced in 'ProfileDopeCardColumnsCrossRef' -> add all known columns to 'DopeCardColumns'
        val query = "SELECT DISTINCT id FROM ProfileDopeCardColumnsCrossRef"
        val cursor = database.query(query)

        // moveToFirst returns false on an empty result, which skips the loop, so the new table
        // stays empty.
        if (cursor.moveToFirst()) {
            do {
                // DISTINCT means each profile id is visited once, and enum constant names are
                // unique, so no (profileId, columnName) pair is inserted twice.
                val profileId = cursor.getInt(cursor.getColumnIndex("id"))
                // sortOrder comes from each constant's order property, not from its position in
                // values(). The values enter the SQL text through string templates.
                Column.values().forEach { column ->
                    database.execSQL("""
                    INSERT INTO DopeCardColumnsTmp(profileId, columnName, sortOrder, visible) 
                    VALUES($profileId, "${column.name}", ${column.order}, 1)
                """.trimMargin())
                }
            } while (cursor.moveToNext())
        }
        // The cursor is closed only after the loop, because it is advanced between the inserts.
        cursor.close()
    }


    private fun finishMigration(database: SupportSQLiteDatabase) {
        // DopeCardColumns is dropped before the rename so the temporary table can take its name.
        // The old cross-reference is dropped last, after the copy has read it.
        database.execSQL("DROP TABLE DopeCardColumns")
        database.execSQL("ALTER TABLE DopeCardColumnsTmp RENAME TO DopeCardColumns")
        database.execSQL("DROP TABLE ProfileDopeCardColumnsCrossRef")
    }
}

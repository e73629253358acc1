/*
 * Defines the concrete Room database over ten SQLite tables: profiles, four catalogues of
 * ammunition rows, a bullet catalogue, saved bullet profiles, a profile-to-bullet-profile link
 * table, and two dope-card tables. Room calls createOpenHelper once, and the RoomOpenHelper built
 * there drives the delegate's callbacks. On a new file it runs createAllTables and then onCreate;
 * on an upgrade it runs onPreMigrate, the migrations, onPostMigrate and onValidateSchema; on every
 * open it runs onOpen. The ten table names recur in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so a table change must be made
 * in all five places. The DAO getters lazily create one instance of each DAO, which holds a
 * reference back to this database.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import de.midavia.beretta.ballistics_domain.database.dao.AmmunitionDao;
import de.midavia.beretta.ballistics_domain.database.dao.AmmunitionDao_Impl;
import de.midavia.beretta.ballistics_domain.database.dao.BulletProfileDao;
import de.midavia.beretta.ballistics_domain.database.dao.BulletProfileDao_Impl;
import de.midavia.beretta.ballistics_domain.database.dao.DopeCardSettingsDao;
import de.midavia.beretta.ballistics_domain.database.dao.DopeCardSettingsDao_Impl;
import de.midavia.beretta.ballistics_domain.database.dao.ProfileDao;
import de.midavia.beretta.ballistics_domain.database.dao.ProfileDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BallisticsDatabase_Impl extends BallisticsDatabase {
  // Null until ammunitionDao() first runs, and then set once. It is volatile so that a thread
  // reading it without the lock sees a fully built DAO.
  private volatile AmmunitionDao _ammunitionDao;

  // Holds the lazily created BulletProfileDao under the same volatile, set-once rule as
  // _ammunitionDao.
  private volatile BulletProfileDao _bulletProfileDao;

  // Holds the lazily created ProfileDao under the same volatile, set-once rule as _ammunitionDao.
  private volatile ProfileDao _profileDao;

  // Holds the lazily created DopeCardSettingsDao under the same volatile, set-once rule as
  // _ammunitionDao.
  private volatile DopeCardSettingsDao _dopeCardSettingsDao;

  // Builds the open helper without opening the file: the callback decides whether to create,
  // migrate or only validate when the database is first opened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 27. The first hash passed after the delegate must
    // equal the value written into room_master_table by createAllTables, or the helper rejects the
    // file on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(27) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Many numeric-looking Profile values, such as zeroDistance and windSpeed, are stored as
        // TEXT with the quoted default '0.0', and each unit column has a quoted text default. The
        // types, NOT NULL flags, key positions and defaults here must match what onValidateSchema
        // expects to read back.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileName` TEXT NOT NULL, `profileComment` TEXT NOT NULL, `silhouette` TEXT NOT NULL, `rifleName` TEXT NOT NULL, `scope_family` TEXT, `scope_name` TEXT, `scope_precision` TEXT, `useDensityAltitude` INTEGER NOT NULL DEFAULT 0, `scopeHeightAboveBore` TEXT NOT NULL DEFAULT '0.0', `zeroDistance` TEXT NOT NULL DEFAULT '0.0', `selectedBulletProfileId` INTEGER, `sortOrder` INTEGER, `unitHeightAboveSeaLevel` TEXT NOT NULL DEFAULT 'foot', `unitTemperature` TEXT NOT NULL DEFAULT 'fahrenheit', `unitBarometricPressure` TEXT NOT NULL DEFAULT 'InchOfMercury', `unitWindAngle` TEXT NOT NULL DEFAULT 'MinuteOfAngle', `unitWindSpeed` TEXT NOT NULL DEFAULT 'milesPerHour', `unitScopeHeightAboveBore` TEXT NOT NULL DEFAULT 'inch', `unitZeroDistance` TEXT NOT NULL DEFAULT 'yard', `unitBulletWeight` TEXT NOT NULL DEFAULT 'grains', `name` TEXT, `diameter` TEXT, `type` TEXT, `heightAboveSeaLevel` TEXT NOT NULL DEFAULT '0.0', `temperature` TEXT NOT NULL DEFAULT '0.0', `relativeHumidity` TEXT NOT NULL DEFAULT '0.0', `barometricPressure` TEXT NOT NULL DEFAULT '0.0', `windSpeed` TEXT NOT NULL DEFAULT '0.0', `windAngle` TEXT NOT NULL DEFAULT '0.0')");
        // `Dia` is not part of the six-column primary key, so two rows that agree on `Mnf`,
        // `Cartridge`, `BulSty`, `BulW`, `Bc` and `MV` but differ only in `Dia` collide on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ammo` (`Mnf` TEXT NOT NULL, `Cartridge` TEXT NOT NULL, `BulSty` TEXT NOT NULL, `BulW` REAL NOT NULL, `Bc` REAL NOT NULL, `MV` REAL NOT NULL, `Dia` REAL NOT NULL, PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `Bc`, `MV`))");
        // Unlike the other catalogue tables, Bullet has no `Cartridge` or `MV` column, and all
        // five of its columns form the key. A row is a duplicate only if every value matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bullet` (`Mnf` TEXT NOT NULL, `BulSty` TEXT NOT NULL, `BulW` REAL NOT NULL, `Bc` REAL NOT NULL, `Dia` REAL NOT NULL, PRIMARY KEY(`Mnf`, `BulSty`, `BulW`, `Bc`, `Dia`))");
        // Muzzload has no `MV` column, and its key is the five columns before `Dia`, so `Dia`
        // alone cannot tell two rows apart.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Muzzload` (`Mnf` TEXT NOT NULL, `Cartridge` TEXT NOT NULL, `BulSty` TEXT NOT NULL, `BulW` REAL NOT NULL, `Bc` REAL NOT NULL, `Dia` REAL NOT NULL, PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `Bc`))");
        // Has the same shape and six-column key as Ammo, with `Dia` outside the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Rimfire` (`Mnf` TEXT NOT NULL, `Cartridge` TEXT NOT NULL, `BulSty` TEXT NOT NULL, `BulW` REAL NOT NULL, `Bc` REAL NOT NULL, `MV` REAL NOT NULL, `Dia` REAL NOT NULL, PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `Bc`, `MV`))");
        // Matches Rimfire except that `Dia` is TEXT rather than REAL, and onValidateSchema expects
        // TEXT for this one column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Shotgun` (`Mnf` TEXT NOT NULL, `Cartridge` TEXT NOT NULL, `BulSty` TEXT NOT NULL, `BulW` REAL NOT NULL, `Bc` REAL NOT NULL, `MV` REAL NOT NULL, `Dia` TEXT NOT NULL, PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `Bc`, `MV`))");
        // The two LastTrued columns are nullable integers. truedForEliminator defaults to 0 and
        // dragTable defaults to 'G1', so rows inserted without those values still satisfy NOT
        // NULL. With AUTOINCREMENT, SQLite never reuses a deleted bulletProfileId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BulletProfile` (`bulletProfileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bulletProfileName` TEXT, `manufacturer` TEXT NOT NULL, `cartridge` TEXT NOT NULL, `style` TEXT NOT NULL, `weight` REAL NOT NULL, `ballisticCoefficient` REAL NOT NULL, `ballisticCoefficientLastTrued` INTEGER, `muzzleVelocity` REAL NOT NULL, `muzzleVelocityLastTrued` INTEGER, `diameter` REAL NOT NULL, `truedForEliminator` INTEGER NOT NULL DEFAULT 0, `dragTable` TEXT NOT NULL DEFAULT 'G1')");
        // The composite key (`id`, `bulletProfileId`) lets a pair appear only once. No foreign
        // keys are declared, so SQLite does not check that either id exists in Profile or
        // BulletProfile.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProfileBulletProfileCrossRef` (`id` INTEGER NOT NULL, `bulletProfileId` INTEGER NOT NULL, PRIMARY KEY(`id`, `bulletProfileId`))");
        // `profileId` alone is the primary key, so each profile has at most one settings row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DopeCardSettings` (`profileId` INTEGER NOT NULL, `lengthUnit` TEXT NOT NULL, `startRange` INTEGER NOT NULL, `endRange` INTEGER NOT NULL, `increment` INTEGER NOT NULL, `velocityUnit` TEXT, `energyUnit` TEXT, `pathUnit` TEXT, `dropUnit` TEXT, `zeroAdjustUnit` TEXT NOT NULL, `windDriftUnit` TEXT NOT NULL, `scopePrecision` TEXT, `showAdditionalDetails` INTEGER, `roundToNearestClickValue` INTEGER, PRIMARY KEY(`profileId`))");
        // Keyed by (`profileId`, `columnName`), so each column name has one row per profile,
        // carrying its sortOrder and visible flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DopeCardColumns` (`profileId` INTEGER NOT NULL, `columnName` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, `visible` INTEGER NOT NULL, PRIMARY KEY(`profileId`, `columnName`))");
        // Room keeps the schema identity in this bookkeeping table, which the entity lists in the
        // tracker, drop and clear steps deliberately leave out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed row id keeps exactly one hash row, even when tables are
        // recreated after a destructive migration.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4722919c5b56aa6e87caf14ffce1598')");
      }

      // Runs on a destructive migration. It drops the ten entity tables but not room_master_table,
      // and createAllTables then rebuilds them and overwrites the hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Profile`");
        _db.execSQL("DROP TABLE IF EXISTS `Ammo`");
        _db.execSQL("DROP TABLE IF EXISTS `Bullet`");
        _db.execSQL("DROP TABLE IF EXISTS `Muzzload`");
        _db.execSQL("DROP TABLE IF EXISTS `Rimfire`");
        _db.execSQL("DROP TABLE IF EXISTS `Shotgun`");
        _db.execSQL("DROP TABLE IF EXISTS `BulletProfile`");
        _db.execSQL("DROP TABLE IF EXISTS `ProfileBulletProfileCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `DopeCardSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `DopeCardColumns`");
        // mCallbacks stays null when no callbacks were registered on the builder, so each
        // forwarding loop checks for null first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables has built the tables, so registered callbacks see a complete
      // schema on a brand-new file.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, whether the file was created, migrated or already current.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database on the base class before anything else, so the tracker setup
        // and user callbacks below, and later DAO queries, all use this handle.
        mDatabase = _db;
        // Sets up the change-tracking state in the opened database before user callbacks run, so
        // writes those callbacks make can be observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers so migrations can alter tables freely. None of
        // the ten tables created here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: with no FTS tables or views there is nothing to rebuild after migrating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table in turn and returns on the first mismatch, so a failure report names
      // only the first bad table, in the order Profile, Ammo, Bullet and onward. Each Column takes
      // a name, an affinity, a NOT NULL flag, a key position (0 means outside the key, 1 and up
      // give the order in a composite key) and the default as SQL text. An invalid result makes
      // the open helper throw with the message built below.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // The initial capacity of 30 equals the number of Profile columns declared in
        // createAllTables.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(30);
        // `id` is the sole key column, so its position is 1.
        _columnsProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileName", new TableInfo.Column("profileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileComment", new TableInfo.Column("profileComment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("silhouette", new TableInfo.Column("silhouette", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("rifleName", new TableInfo.Column("rifleName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("scope_family", new TableInfo.Column("scope_family", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("scope_name", new TableInfo.Column("scope_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("scope_precision", new TableInfo.Column("scope_precision", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Defaults are given as SQL text: an integer default is bare ("0"), while a text default
        // keeps its quotes ("'0.0'", "'foot'"), matching the CREATE TABLE clause.
        _columnsProfile.put("useDensityAltitude", new TableInfo.Column("useDensityAltitude", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("scopeHeightAboveBore", new TableInfo.Column("scopeHeightAboveBore", "TEXT", true, 0, "'0.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("zeroDistance", new TableInfo.Column("zeroDistance", "TEXT", true, 0, "'0.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("selectedBulletProfileId", new TableInfo.Column("selectedBulletProfileId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("unitHeightAboveSeaLevel", new TableInfo.Column("unitHeightAboveSeaLevel", "TEXT", true, 0, "'foot'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("unitTemperature", new TableInfo.Column("unitTemperature", "TEXT", true, 0, "'fahrenheit'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("unitBarometricPressure", new TableInfo.Column("unitBarometricPressure", "TEXT", true, 0, "'InchOfMercury'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("unitWindAngle", new TableInfo.Column("unitWindAngle", "TEXT", true, 0, "'MinuteOfAngle'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("unitWindSpeed", new TableInfo.Column("unitWindSpeed", "TEXT", true, 0, "'milesPerHour'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("unitScopeHeightAboveBore", new TableInfo.Column("unitScopeHeightAboveBore", "TEXT", true, 0, "'inch'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("unitZeroDistance", new TableInfo.Column("unitZeroDistance", "TEXT", true, 0, "'yard'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("unitBulletWeight", new TableInfo.Column("unitBulletWeight", "TEXT", true, 0, "'grains'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("diameter", new TableInfo.Column("diameter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("heightAboveSeaLevel", new TableInfo.Column("heightAboveSeaLevel", "TEXT", true, 0, "'0.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("temperature", new TableInfo.Column("temperature", "TEXT", true, 0, "'0.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("relativeHumidity", new TableInfo.Column("relativeHumidity", "TEXT", true, 0, "'0.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("barometricPressure", new TableInfo.Column("barometricPressure", "TEXT", true, 0, "'0.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("windSpeed", new TableInfo.Column("windSpeed", "TEXT", true, 0, "'0.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("windAngle", new TableInfo.Column("windAngle", "TEXT", true, 0, "'0.0'", TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the expected table has no foreign keys and no indices. An index or
        // foreign key present on disk would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfile = new TableInfo("Profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        // Reads the live table's columns, keys and indices from the open database, for comparison
        // with the expected description.
        final TableInfo _existingProfile = TableInfo.read(_db, "Profile");
        if (!_infoProfile.equals(_existingProfile)) {
          // The message names the table and its model class, then prints the expected and found
          // descriptions one after the other to show the difference.
          return new RoomOpenHelper.ValidationResult(false, "Profile(de.midavia.beretta.ballistics_domain.model.profile.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsAmmo = new HashMap<String, TableInfo.Column>(7);
        // Key positions 1 to 6 follow the order of PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`,
        // `BulW`, `Bc`, `MV`) in the CREATE statement.
        _columnsAmmo.put("Mnf", new TableInfo.Column("Mnf", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmmo.put("Cartridge", new TableInfo.Column("Cartridge", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmmo.put("BulSty", new TableInfo.Column("BulSty", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmmo.put("BulW", new TableInfo.Column("BulW", "REAL", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmmo.put("Bc", new TableInfo.Column("Bc", "REAL", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAmmo.put("MV", new TableInfo.Column("MV", "REAL", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 0 records that `Dia` is outside the Ammo key, matching the six-column key
        // above.
        _columnsAmmo.put("Dia", new TableInfo.Column("Dia", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAmmo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAmmo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAmmo = new TableInfo("Ammo", _columnsAmmo, _foreignKeysAmmo, _indicesAmmo);
        final TableInfo _existingAmmo = TableInfo.read(_db, "Ammo");
        if (!_infoAmmo.equals(_existingAmmo)) {
          return new RoomOpenHelper.ValidationResult(false, "Ammo(de.midavia.beretta.ballistics_domain.model.Ammo).\n"
                  + " Expected:\n" + _infoAmmo + "\n"
                  + " Found:\n" + _existingAmmo);
        }
        final HashMap<String, TableInfo.Column> _columnsBullet = new HashMap<String, TableInfo.Column>(5);
        // Every Bullet column has a nonzero position because all five form the key.
        _columnsBullet.put("Mnf", new TableInfo.Column("Mnf", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBullet.put("BulSty", new TableInfo.Column("BulSty", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBullet.put("BulW", new TableInfo.Column("BulW", "REAL", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBullet.put("Bc", new TableInfo.Column("Bc", "REAL", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        // `Dia` is key position 5 here, while it is 0 in Ammo, Muzzload, Rimfire and Shotgun.
        _columnsBullet.put("Dia", new TableInfo.Column("Dia", "REAL", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBullet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBullet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBullet = new TableInfo("Bullet", _columnsBullet, _foreignKeysBullet, _indicesBullet);
        final TableInfo _existingBullet = TableInfo.read(_db, "Bullet");
        if (!_infoBullet.equals(_existingBullet)) {
          return new RoomOpenHelper.ValidationResult(false, "Bullet(de.midavia.beretta.ballistics_domain.model.Bullet).\n"
                  + " Expected:\n" + _infoBullet + "\n"
                  + " Found:\n" + _existingBullet);
        }
        // The capacity of 6 reflects that Muzzload has no `MV` column.
        final HashMap<String, TableInfo.Column> _columnsMuzzload = new HashMap<String, TableInfo.Column>(6);
        _columnsMuzzload.put("Mnf", new TableInfo.Column("Mnf", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMuzzload.put("Cartridge", new TableInfo.Column("Cartridge", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMuzzload.put("BulSty", new TableInfo.Column("BulSty", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMuzzload.put("BulW", new TableInfo.Column("BulW", "REAL", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMuzzload.put("Bc", new TableInfo.Column("Bc", "REAL", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        // `Dia` is outside the Muzzload key, which ends at `Bc` in position 5.
        _columnsMuzzload.put("Dia", new TableInfo.Column("Dia", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMuzzload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMuzzload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMuzzload = new TableInfo("Muzzload", _columnsMuzzload, _foreignKeysMuzzload, _indicesMuzzload);
        final TableInfo _existingMuzzload = TableInfo.read(_db, "Muzzload");
        if (!_infoMuzzload.equals(_existingMuzzload)) {
          return new RoomOpenHelper.ValidationResult(false, "Muzzload(de.midavia.beretta.ballistics_domain.model.Muzzload).\n"
                  + " Expected:\n" + _infoMuzzload + "\n"
                  + " Found:\n" + _existingMuzzload);
        }
        final HashMap<String, TableInfo.Column> _columnsRimfire = new HashMap<String, TableInfo.Column>(7);
        _columnsRimfire.put("Mnf", new TableInfo.Column("Mnf", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRimfire.put("Cartridge", new TableInfo.Column("Cartridge", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRimfire.put("BulSty", new TableInfo.Column("BulSty", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRimfire.put("BulW", new TableInfo.Column("BulW", "REAL", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRimfire.put("Bc", new TableInfo.Column("Bc", "REAL", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRimfire.put("MV", new TableInfo.Column("MV", "REAL", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRimfire.put("Dia", new TableInfo.Column("Dia", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRimfire = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRimfire = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRimfire = new TableInfo("Rimfire", _columnsRimfire, _foreignKeysRimfire, _indicesRimfire);
        final TableInfo _existingRimfire = TableInfo.read(_db, "Rimfire");
        if (!_infoRimfire.equals(_existingRimfire)) {
          return new RoomOpenHelper.ValidationResult(false, "Rimfire(de.midavia.beretta.ballistics_domain.model.Rimfire).\n"
                  + " Expected:\n" + _infoRimfire + "\n"
                  + " Found:\n" + _existingRimfire);
        }
        final HashMap<String, TableInfo.Column> _columnsShotgun = new HashMap<String, TableInfo.Column>(7);
        _columnsShotgun.put("Mnf", new TableInfo.Column("Mnf", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShotgun.put("Cartridge", new TableInfo.Column("Cartridge", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShotgun.put("BulSty", new TableInfo.Column("BulSty", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShotgun.put("BulW", new TableInfo.Column("BulW", "REAL", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShotgun.put("Bc", new TableInfo.Column("Bc", "REAL", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShotgun.put("MV", new TableInfo.Column("MV", "REAL", true, 6, null, TableInfo.CREATED_FROM_ENTITY));
        // Expects TEXT for the Shotgun `Dia`, where the other catalogue tables expect REAL.
        // Changing either side alone fails validation.
        _columnsShotgun.put("Dia", new TableInfo.Column("Dia", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShotgun = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShotgun = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShotgun = new TableInfo("Shotgun", _columnsShotgun, _foreignKeysShotgun, _indicesShotgun);
        final TableInfo _existingShotgun = TableInfo.read(_db, "Shotgun");
        if (!_infoShotgun.equals(_existingShotgun)) {
          return new RoomOpenHelper.ValidationResult(false, "Shotgun(de.midavia.beretta.ballistics_domain.model.Shotgun).\n"
                  + " Expected:\n" + _infoShotgun + "\n"
                  + " Found:\n" + _existingShotgun);
        }
        final HashMap<String, TableInfo.Column> _columnsBulletProfile = new HashMap<String, TableInfo.Column>(13);
        // bulletProfileId is the single AUTOINCREMENT key column.
        _columnsBulletProfile.put("bulletProfileId", new TableInfo.Column("bulletProfileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBulletProfile.put("bulletProfileName", new TableInfo.Column("bulletProfileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBulletProfile.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBulletProfile.put("cartridge", new TableInfo.Column("cartridge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBulletProfile.put("style", new TableInfo.Column("style", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBulletProfile.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBulletProfile.put("ballisticCoefficient", new TableInfo.Column("ballisticCoefficient", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable, so a profile whose coefficient has never been trued can store NULL here.
        _columnsBulletProfile.put("ballisticCoefficientLastTrued", new TableInfo.Column("ballisticCoefficientLastTrued", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBulletProfile.put("muzzleVelocity", new TableInfo.Column("muzzleVelocity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBulletProfile.put("muzzleVelocityLastTrued", new TableInfo.Column("muzzleVelocityLastTrued", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBulletProfile.put("diameter", new TableInfo.Column("diameter", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both defaults must stay in step with the DEFAULT clauses in the CREATE statement,
        // including the quotes around G1.
        _columnsBulletProfile.put("truedForEliminator", new TableInfo.Column("truedForEliminator", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsBulletProfile.put("dragTable", new TableInfo.Column("dragTable", "TEXT", true, 0, "'G1'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBulletProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBulletProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBulletProfile = new TableInfo("BulletProfile", _columnsBulletProfile, _foreignKeysBulletProfile, _indicesBulletProfile);
        final TableInfo _existingBulletProfile = TableInfo.read(_db, "BulletProfile");
        if (!_infoBulletProfile.equals(_existingBulletProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "BulletProfile(de.midavia.beretta.ballistics_domain.model.profile.BulletProfile).\n"
                  + " Expected:\n" + _infoBulletProfile + "\n"
                  + " Found:\n" + _existingBulletProfile);
        }
        final HashMap<String, TableInfo.Column> _columnsProfileBulletProfileCrossRef = new HashMap<String, TableInfo.Column>(2);
        // Positions 1 and 2 match PRIMARY KEY(`id`, `bulletProfileId`).
        _columnsProfileBulletProfileCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfileBulletProfileCrossRef.put("bulletProfileId", new TableInfo.Column("bulletProfileId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfileBulletProfileCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfileBulletProfileCrossRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfileBulletProfileCrossRef = new TableInfo("ProfileBulletProfileCrossRef", _columnsProfileBulletProfileCrossRef, _foreignKeysProfileBulletProfileCrossRef, _indicesProfileBulletProfileCrossRef);
        final TableInfo _existingProfileBulletProfileCrossRef = TableInfo.read(_db, "ProfileBulletProfileCrossRef");
        if (!_infoProfileBulletProfileCrossRef.equals(_existingProfileBulletProfileCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "ProfileBulletProfileCrossRef(de.midavia.beretta.ballistics_domain.model.profile.ProfileBulletProfileCrossRef).\n"
                  + " Expected:\n" + _infoProfileBulletProfileCrossRef + "\n"
                  + " Found:\n" + _existingProfileBulletProfileCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsDopeCardSettings = new HashMap<String, TableInfo.Column>(14);
        // profileId is the only key column, which allows one settings row per profile.
        _columnsDopeCardSettings.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardSettings.put("lengthUnit", new TableInfo.Column("lengthUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardSettings.put("startRange", new TableInfo.Column("startRange", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardSettings.put("endRange", new TableInfo.Column("endRange", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardSettings.put("increment", new TableInfo.Column("increment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardSettings.put("velocityUnit", new TableInfo.Column("velocityUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardSettings.put("energyUnit", new TableInfo.Column("energyUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardSettings.put("pathUnit", new TableInfo.Column("pathUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardSettings.put("dropUnit", new TableInfo.Column("dropUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // zeroAdjustUnit and windDriftUnit are NOT NULL while the other unit columns are nullable,
        // so an insert must supply these two.
        _columnsDopeCardSettings.put("zeroAdjustUnit", new TableInfo.Column("zeroAdjustUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardSettings.put("windDriftUnit", new TableInfo.Column("windDriftUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardSettings.put("scopePrecision", new TableInfo.Column("scopePrecision", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardSettings.put("showAdditionalDetails", new TableInfo.Column("showAdditionalDetails", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardSettings.put("roundToNearestClickValue", new TableInfo.Column("roundToNearestClickValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDopeCardSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDopeCardSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDopeCardSettings = new TableInfo("DopeCardSettings", _columnsDopeCardSettings, _foreignKeysDopeCardSettings, _indicesDopeCardSettings);
        final TableInfo _existingDopeCardSettings = TableInfo.read(_db, "DopeCardSettings");
        if (!_infoDopeCardSettings.equals(_existingDopeCardSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "DopeCardSettings(de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings).\n"
                  + " Expected:\n" + _infoDopeCardSettings + "\n"
                  + " Found:\n" + _existingDopeCardSettings);
        }
        final HashMap<String, TableInfo.Column> _columnsDopeCardColumns = new HashMap<String, TableInfo.Column>(4);
        // The key is (`profileId`, `columnName`) in that order. sortOrder and visible are plain
        // NOT NULL columns.
        _columnsDopeCardColumns.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardColumns.put("columnName", new TableInfo.Column("columnName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardColumns.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDopeCardColumns.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDopeCardColumns = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDopeCardColumns = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDopeCardColumns = new TableInfo("DopeCardColumns", _columnsDopeCardColumns, _foreignKeysDopeCardColumns, _indicesDopeCardColumns);
        final TableInfo _existingDopeCardColumns = TableInfo.read(_db, "DopeCardColumns");
        if (!_infoDopeCardColumns.equals(_existingDopeCardColumns)) {
          return new RoomOpenHelper.ValidationResult(false, "DopeCardColumns(de.midavia.beretta.ballistics_domain.model.engine.DopeCardColumns).\n"
                  + " Expected:\n" + _infoDopeCardColumns + "\n"
                  + " Found:\n" + _existingDopeCardColumns);
        }
        // Reached only when all ten tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a4722919c5b56aa6e87caf14ffce1598", "0f0a071dcbbc56d571780f4f1edc74fa");
    // Combines the context and file name from the Room configuration with the callback built
    // above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the Room configuration creates the concrete helper, and Room opens the
    // file through it later.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables to watch for writes, so queries observing them are re-run after a
  // change.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views exist. The ten names listed must
    // match the tables in createAllTables, or writes to an unlisted table notify no observer.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Profile","Ammo","Bullet","Muzzload","Rimfire","Shotgun","BulletProfile","ProfileBulletProfileCrossRef","DopeCardSettings","DopeCardColumns");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten DELETEs run in one transaction, so if one fails none takes effect, and the tables
      // are never left half cleared.
      super.beginTransaction();
      // DELETE keeps AUTOINCREMENT counters, so after clearing, new Profile and BulletProfile ids
      // continue above the highest id used before.
      _db.execSQL("DELETE FROM `Profile`");
      _db.execSQL("DELETE FROM `Ammo`");
      _db.execSQL("DELETE FROM `Bullet`");
      _db.execSQL("DELETE FROM `Muzzload`");
      _db.execSQL("DELETE FROM `Rimfire`");
      _db.execSQL("DELETE FROM `Shotgun`");
      _db.execSQL("DELETE FROM `BulletProfile`");
      _db.execSQL("DELETE FROM `ProfileBulletProfileCrossRef`");
      _db.execSQL("DELETE FROM `DopeCardSettings`");
      _db.execSQL("DELETE FROM `DopeCardColumns`");
      super.setTransactionSuccessful();
    } finally {
      // In the finally block so the transaction always ends. If setTransactionSuccessful was not
      // reached, the deletes roll back.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file. The returned cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When this method runs inside a caller's outer
      // transaction, inTransaction() stays true and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports, so the base class
  // can check those converters against the ones supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AmmunitionDao.class, AmmunitionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BulletProfileDao.class, BulletProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DopeCardSettingsDao.class, DopeCardSettingsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, so no AutoMigrationSpec instances are needed to run the auto migrations.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The map argument is not read, since no auto migration here takes a spec.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Only the listed steps run automatically. Steps not listed, such as 3 to 9 or any step above
    // 25 up to version 27, need another migration or a destructive fallback, or opening an older
    // file fails.
    return Arrays.asList(new Migration[]{
        new BallisticsDatabase_AutoMigration_2_3_Impl(),
        new BallisticsDatabase_AutoMigration_9_10_Impl(),
        new BallisticsDatabase_AutoMigration_10_11_Impl(),
        new BallisticsDatabase_AutoMigration_13_14_Impl(),
        new BallisticsDatabase_AutoMigration_14_15_Impl(),
        new BallisticsDatabase_AutoMigration_16_17_Impl(),
        new BallisticsDatabase_AutoMigration_17_18_Impl(),
        new BallisticsDatabase_AutoMigration_18_19_Impl(),
        new BallisticsDatabase_AutoMigration_19_20_Impl(),
        new BallisticsDatabase_AutoMigration_20_21_Impl(),
        new BallisticsDatabase_AutoMigration_21_22_Impl(),
        new BallisticsDatabase_AutoMigration_22_23_Impl(),
        new BallisticsDatabase_AutoMigration_23_24_Impl(),
        new BallisticsDatabase_AutoMigration_24_25_Impl()});
  }

  // Returns the same AmmunitionDao on every call for this database instance.
  @Override
  public AmmunitionDao ammunitionDao() {
    // Fast path without locking once the field is set. Only the first callers reach the
    // synchronized block.
    if (_ammunitionDao != null) {
      return _ammunitionDao;
    } else {
      // Locks the database object itself, so the four DAO getters share one lock, and creating one
      // DAO briefly blocks first-time creation of the others.
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the unlocked check and acquiring the lock. Without it, two instances could be built.
        if(_ammunitionDao == null) {
          _ammunitionDao = new AmmunitionDao_Impl(this);
        }
        return _ammunitionDao;
      }
    }
  }

  // Returns one shared BulletProfileDao, with the same lock and double check as ammunitionDao.
  @Override
  public BulletProfileDao bulletProfileDao() {
    if (_bulletProfileDao != null) {
      return _bulletProfileDao;
    } else {
      synchronized(this) {
        if(_bulletProfileDao == null) {
          _bulletProfileDao = new BulletProfileDao_Impl(this);
        }
        return _bulletProfileDao;
      }
    }
  }

  // Returns one shared ProfileDao, with the same lock and double check as ammunitionDao.
  @Override
  public ProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  // Returns one shared DopeCardSettingsDao, with the same lock and double check as ammunitionDao.
  @Override
  public DopeCardSettingsDao dopeCardSettingsDao() {
    if (_dopeCardSettingsDao != null) {
      return _dopeCardSettingsDao;
    } else {
      synchronized(this) {
        if(_dopeCardSettingsDao == null) {
          _dopeCardSettingsDao = new DopeCardSettingsDao_Impl(this);
        }
        return _dopeCardSettingsDao;
      }
    }
  }
}

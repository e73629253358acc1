/*
 * Upgrades the schema from version 2 to 3. It creates Profile if that table is absent and rebuilds
 * Shotgun so that six of its columns form a composite primary key. SQLite cannot change a primary
 * key in place, so the rows are copied into a new table, the old table is dropped and the new one
 * is renamed.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_2_3_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`profileName` TEXT NOT NULL, `profileComment` TEXT NOT NULL, `scopeHeightAboveBore` TEXT, `zeroDistance` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `family` TEXT, `scopeName` TEXT, `scopePrecision` TEXT, `name` TEXT, `diameter` TEXT, `type` TEXT, `style` TEXT, `manufacturer` TEXT, `weight` REAL, `bc` REAL, `mv` REAL)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Shotgun` (`Mnf` TEXT NOT NULL, `Cartridge` TEXT NOT NULL, `BulSty` TEXT NOT NULL, `BulW` REAL NOT NULL, `Bc` REAL NOT NULL, `MV` REAL NOT NULL, `Dia` TEXT NOT NULL, PRIMARY KEY(`Mnf`, `Cartridge`, `BulSty`, `BulW`, `Bc`, `MV`))");
    // This INSERT fails with a constraint error if two rows repeat all six key values, or if a row
    // holds NULL in a NOT NULL column.
    db.execSQL("INSERT INTO `_new_Shotgun` (`Cartridge`,`BulW`,`Bc`,`Mnf`,`MV`,`BulSty`,`Dia`) SELECT `Cartridge`,`BulW`,`Bc`,`Mnf`,`MV`,`BulSty`,`Dia` FROM `Shotgun`");
    // The drop must come after the copy, or the data is lost, and before the rename, which needs
    // the name Shotgun to be free.
    db.execSQL("DROP TABLE `Shotgun`");
    db.execSQL("ALTER TABLE `_new_Shotgun` RENAME TO `Shotgun`");
  }
}

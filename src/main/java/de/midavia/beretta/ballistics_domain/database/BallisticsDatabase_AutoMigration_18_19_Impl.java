/*
 * Upgrades the schema from version 18 to 19 by adding four nullable text columns to
 * DopeCardSettings: velocityUnit, dropUnit, pathUnit and energyUnit.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_18_19_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_18_19_Impl() {
    super(18, 19);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // SQLite adds a single column per ALTER TABLE, hence one statement per column; rows already
    // present read NULL in each of the four.
    db.execSQL("ALTER TABLE `DopeCardSettings` ADD COLUMN `velocityUnit` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `DopeCardSettings` ADD COLUMN `dropUnit` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `DopeCardSettings` ADD COLUMN `pathUnit` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `DopeCardSettings` ADD COLUMN `energyUnit` TEXT DEFAULT NULL");
  }
}

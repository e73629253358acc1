/*
 * Upgrades the schema from version 14 to 15 by adding four nullable columns to Profile: min,
 * reticleId, max and focal.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_14_15_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_14_15_Impl() {
    super(14, 15);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Each column needs its own statement because SQLite's ALTER TABLE adds one column at a time;
    // existing rows read NULL in all four.
    db.execSQL("ALTER TABLE `Profile` ADD COLUMN `min` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `Profile` ADD COLUMN `reticleId` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `Profile` ADD COLUMN `max` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `Profile` ADD COLUMN `focal` TEXT DEFAULT NULL");
  }
}

/*
 * Upgrades the schema from version 13 to 14 by adding a useDensityAltitude integer column to
 * Profile.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_13_14_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // SQLite will not add a NOT NULL column without a non-null default, so DEFAULT 0 is what lets
    // it fill every existing row.
    db.execSQL("ALTER TABLE `Profile` ADD COLUMN `useDensityAltitude` INTEGER NOT NULL DEFAULT 0");
  }
}

/*
 * Upgrades the schema from version 21 to 22 by adding a nullable scope_precision text column to
 * Profile.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_21_22_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_21_22_Impl() {
    super(21, 22);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Existing rows get NULL; the underscored name makes this a separate column from the
    // scopePrecision column that the version 2 to 3 step creates on Profile.
    db.execSQL("ALTER TABLE `Profile` ADD COLUMN `scope_precision` TEXT DEFAULT NULL");
  }
}

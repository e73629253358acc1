/*
 * Upgrades the Room database schema from version 10 to 11 by adding one column to the Profile
 * table.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_10_11_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Profile rows that already exist get NULL here, because the column allows NULL and defaults
    // to it.
    db.execSQL("ALTER TABLE `Profile` ADD COLUMN `selectedBulletProfileId` INTEGER DEFAULT NULL");
  }
}

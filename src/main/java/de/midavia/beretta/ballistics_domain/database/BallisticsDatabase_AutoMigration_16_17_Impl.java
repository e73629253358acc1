/*
 * Upgrades the schema from version 16 to 17 by adding a nullable bulletProfileName text column to
 * BulletProfile.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_16_17_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_16_17_Impl() {
    super(16, 17);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Bullet profiles stored before the upgrade have no name here, so the new column reads NULL
    // for them.
    db.execSQL("ALTER TABLE `BulletProfile` ADD COLUMN `bulletProfileName` TEXT DEFAULT NULL");
  }
}

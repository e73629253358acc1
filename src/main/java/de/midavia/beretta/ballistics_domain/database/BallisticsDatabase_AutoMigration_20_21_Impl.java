/*
 * Upgrades the schema from version 20 to 21 by adding a required unitBulletWeight text column to
 * Profile.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_20_21_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_20_21_Impl() {
    super(20, 21);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // DEFAULT 'grains' lets SQLite fill the NOT NULL column for existing rows, so every older
    // profile reads 'grains' after the upgrade.
    db.execSQL("ALTER TABLE `Profile` ADD COLUMN `unitBulletWeight` TEXT NOT NULL DEFAULT 'grains'");
  }
}

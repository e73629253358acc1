/*
 * Upgrades the schema from version 24 to 25 by adding a nullable roundToNearestClickValue column
 * to DopeCardSettings and a nullable sortOrder column to Profile.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_24_25_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_24_25_Impl() {
    super(24, 25);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // The two statements change different tables and do not depend on each other; existing rows in
    // both tables get NULL.
    db.execSQL("ALTER TABLE `DopeCardSettings` ADD COLUMN `roundToNearestClickValue` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `Profile` ADD COLUMN `sortOrder` INTEGER DEFAULT NULL");
  }
}

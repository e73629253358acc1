/*
 * Upgrades the schema from version 22 to 23 by adding a nullable showAdditionalDetails integer
 * column to DopeCardSettings.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_22_23_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_22_23_Impl() {
    super(22, 23);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Rows stored before the upgrade read NULL, because DEFAULT NULL gives them no value.
    db.execSQL("ALTER TABLE `DopeCardSettings` ADD COLUMN `showAdditionalDetails` INTEGER DEFAULT NULL");
  }
}

/*
 * Upgrades the schema from version 19 to 20 by adding a nullable scopePrecision text column to
 * DopeCardSettings.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_19_20_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_19_20_Impl() {
    super(19, 20);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Existing settings rows get NULL, since the column is declared with DEFAULT NULL.
    db.execSQL("ALTER TABLE `DopeCardSettings` ADD COLUMN `scopePrecision` TEXT DEFAULT NULL");
  }
}

package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_9_10_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // NOT NULL needs a default, so every existing bullet profile gets drag table 'G7'.
    db.execSQL("ALTER TABLE `BulletProfile` ADD COLUMN `dragTable` TEXT NOT NULL DEFAULT 'G7'");
  }
}

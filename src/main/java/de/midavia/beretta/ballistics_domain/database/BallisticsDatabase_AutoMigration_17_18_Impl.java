/*
 * Upgrades the schema from version 17 to 18 by adding two nullable integer columns to
 * BulletProfile: muzzleVelocityLastTrued and ballisticCoefficientLastTrued.
 */
package de.midavia.beretta.ballistics_domain.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
class BallisticsDatabase_AutoMigration_17_18_Impl extends Migration {
  public BallisticsDatabase_AutoMigration_17_18_Impl() {
    super(17, 18);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // Existing bullet profiles get NULL in both columns, and the two statements are independent,
    // so their order has no effect.
    db.execSQL("ALTER TABLE `BulletProfile` ADD COLUMN `muzzleVelocityLastTrued` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `BulletProfile` ADD COLUMN `ballisticCoefficientLastTrued` INTEGER DEFAULT NULL");
  }
}

/*
 * Moves the schema from version 12 to 13 by adding the real columns wR and hR to editor; since
 * both are NOT NULL, existing rows get 1.0 in each.
 */
package com.dorvetor.photoframe.api.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FrameDatabase_AutoMigration_12_13_Impl extends Migration {
   public FrameDatabase_AutoMigration_12_13_Impl() {
      super(12, 13);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      db.execSQL("ALTER TABLE `editor` ADD COLUMN `wR` REAL NOT NULL DEFAULT 1.0");
      db.execSQL("ALTER TABLE `editor` ADD COLUMN `hR` REAL NOT NULL DEFAULT 1.0");
   }
}

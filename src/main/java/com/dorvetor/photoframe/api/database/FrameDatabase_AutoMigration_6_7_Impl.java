/*
 * Moves the schema from version 6 to 7 without running any statement, so only the version number
 * changes.
 */
package com.dorvetor.photoframe.api.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FrameDatabase_AutoMigration_6_7_Impl extends Migration {
   public FrameDatabase_AutoMigration_6_7_Impl() {
      super(6, 7);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
   }
}

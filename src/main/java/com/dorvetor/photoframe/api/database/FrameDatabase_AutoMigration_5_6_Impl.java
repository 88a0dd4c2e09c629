/*
 * Moves the schema from version 5 to 6 by creating background_of_editor, keyed by an integer
 * backgroundId; the version 7 to 8 step drops this table again.
 */
package com.dorvetor.photoframe.api.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FrameDatabase_AutoMigration_5_6_Impl extends Migration {
   public FrameDatabase_AutoMigration_5_6_Impl() {
      super(5, 6);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      db.execSQL("CREATE TABLE IF NOT EXISTS `background_of_editor` (`backgroundId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `color` TEXT NOT NULL, `path` TEXT NOT NULL, `radius` INTEGER NOT NULL, PRIMARY KEY(`backgroundId`))");
   }
}

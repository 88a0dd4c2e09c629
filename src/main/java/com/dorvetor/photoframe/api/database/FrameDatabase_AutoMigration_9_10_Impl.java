/*
 * Moves the schema from version 9 to 10 by creating the session table, which the version 11 to 12
 * step drops again.
 */
package com.dorvetor.photoframe.api.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FrameDatabase_AutoMigration_9_10_Impl extends Migration {
   public FrameDatabase_AutoMigration_9_10_Impl() {
      super(9, 10);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`id` INTEGER NOT NULL, `templateList` TEXT NOT NULL, PRIMARY KEY(`id`))");
   }
}

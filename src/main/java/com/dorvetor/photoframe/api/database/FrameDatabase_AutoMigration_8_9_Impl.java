/*
 * Moves the schema from version 8 to 9 by dropping frame_of_category along with its rows and
 * adding levelVipShow to three tables, then runs the spec's post-migrate hook.
 */
package com.dorvetor.photoframe.api.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FrameDatabase_AutoMigration_8_9_Impl extends Migration {
   private final AutoMigrationSpec callback = (AutoMigrationSpec)(new FrameDatabase.FrameOfCategoryAutoMigration());

   public FrameDatabase_AutoMigration_8_9_Impl() {
      super(8, 9);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      db.execSQL("DROP TABLE `frame_of_category`");
      // Existing rows in all three tables start with levelVipShow -1.
      db.execSQL("ALTER TABLE `frames` ADD COLUMN `levelVipShow` INTEGER NOT NULL DEFAULT -1");
      db.execSQL("ALTER TABLE `background_category` ADD COLUMN `levelVipShow` INTEGER NOT NULL DEFAULT -1");
      db.execSQL("ALTER TABLE `sticker_category` ADD COLUMN `levelVipShow` INTEGER NOT NULL DEFAULT -1");
      this.callback.onPostMigrate(db);
   }
}

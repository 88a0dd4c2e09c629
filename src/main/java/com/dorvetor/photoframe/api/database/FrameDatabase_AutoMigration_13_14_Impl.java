/*
 * Moves the schema from version 13 to 14 by adding two JSON text columns to frames and eleven
 * version-string columns to version. Every new column is NOT NULL with an empty-text default,
 * which SQLite requires for such an ADD COLUMN, so existing rows stay valid.
 */
package com.dorvetor.photoframe.api.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FrameDatabase_AutoMigration_13_14_Impl extends Migration {
   public FrameDatabase_AutoMigration_13_14_Impl() {
      super(13, 14);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      // Existing frames rows get '' here, and the preset text readers in Converters turn that into
      // an empty list rather than failing to parse.
      db.execSQL("ALTER TABLE `frames` ADD COLUMN `dataPresetText` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `frames` ADD COLUMN `dataUploadPresetText` TEXT NOT NULL DEFAULT ''");
      // Each version column needs its own statement because SQLite's ADD COLUMN adds a single
      // column at a time; existing version rows read '' for all eleven.
      db.execSQL("ALTER TABLE `version` ADD COLUMN `photoVersion` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `version` ADD COLUMN `photoCategoryVersion` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `version` ADD COLUMN `photoStickerVersion` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `version` ADD COLUMN `photoStickerCategoryVersion` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `version` ADD COLUMN `fontVersion` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `version` ADD COLUMN `stickerVersion` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `version` ADD COLUMN `stickerCategoryVersion` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `version` ADD COLUMN `backgroundVersion` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `version` ADD COLUMN `backgroundCategoryVersion` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `version` ADD COLUMN `presetTextVersion` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `version` ADD COLUMN `presetTextCategoryVersion` TEXT NOT NULL DEFAULT ''");
   }
}

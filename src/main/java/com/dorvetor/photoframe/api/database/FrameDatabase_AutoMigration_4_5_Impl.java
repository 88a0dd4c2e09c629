/*
 * Moves the schema from version 4 to 5: it adds update flags to the background and sticker
 * category tables, adds a VIP level and an update flag to font, and creates three preset tables.
 * No rows are copied; existing rows only pick up the new column defaults.
 */
package com.dorvetor.photoframe.api.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FrameDatabase_AutoMigration_4_5_Impl extends Migration {
   public FrameDatabase_AutoMigration_4_5_Impl() {
      super(4, 5);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      db.execSQL("ALTER TABLE `background_category` ADD COLUMN `isUpdate` INTEGER NOT NULL DEFAULT false");
      db.execSQL("ALTER TABLE `sticker_category` ADD COLUMN `isUpdate` INTEGER NOT NULL DEFAULT false");
      // Existing font rows start with levelVip 0 and isUpdate false.
      db.execSQL("ALTER TABLE `font` ADD COLUMN `levelVip` INTEGER NOT NULL DEFAULT 0");
      db.execSQL("ALTER TABLE `font` ADD COLUMN `isUpdate` INTEGER NOT NULL DEFAULT false");
      // logoUrl and logoThumbnailUrl are the only columns in this table left nullable.
      db.execSQL("CREATE TABLE IF NOT EXISTS `preset_category` (`id` TEXT NOT NULL, `language` TEXT NOT NULL, `iconRes` INTEGER NOT NULL, `textRes` INTEGER NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER NOT NULL, `logoUrl` TEXT, `logoThumbnailUrl` TEXT, `totalItems` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      // textPresetDataStr is created here, but the version 10 to 11 rebuild of preset does not
      // copy it.
      db.execSQL("CREATE TABLE IF NOT EXISTS `preset` (`id` TEXT NOT NULL, `presetCategoryId` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbUrl` TEXT NOT NULL, `path` TEXT NOT NULL, `thumb` TEXT NOT NULL, `zipFileUrl` TEXT NOT NULL, `textPresetDataStr` TEXT NOT NULL, `textFontPath` TEXT NOT NULL, `textFontThumb` TEXT NOT NULL, PRIMARY KEY(`id`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `preset_of_category` (`presetCategoryId` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`presetCategoryId`))");
   }
}

/*
 * Moves the schema from version 10 to 11: it drops three category tables, adds columns to
 * frame_collage and preset, and creates four new tables. It then rebuilds preset so that its
 * columns and defaults follow the layout given in the create statement. Statements run in order on
 * the database Room passes in, and the spec's post-migrate hook runs last, on the finished schema.
 */
package com.dorvetor.photoframe.api.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FrameDatabase_AutoMigration_10_11_Impl extends Migration {
   /**
    * Holds the spec whose onPostMigrate hook is called once every schema statement has run.
    */
   private final AutoMigrationSpec callback = (AutoMigrationSpec)(new FrameDatabase.RemoveCacheAutoMigration());

   public FrameDatabase_AutoMigration_10_11_Impl() {
      // Marks this step as going from schema version 10 to 11, so Room uses it when it opens a
      // database that is still at 10.
      super(10, 11);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      // Dropping removes these tables with all their rows; nothing is copied out first.
      db.execSQL("DROP TABLE `sticker_of_category`");
      db.execSQL("DROP TABLE `background_of_category`");
      db.execSQL("DROP TABLE `preset_of_category`");
      // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given, so existing
      // rows get empty text, which the PathData reader in Converters returns as an empty list.
      db.execSQL("ALTER TABLE `frame_collage` ADD COLUMN `listPartImage` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `frame_collage` ADD COLUMN `isUpdate` INTEGER NOT NULL DEFAULT false");
      db.execSQL("ALTER TABLE `preset` ADD COLUMN `isDownloaded` INTEGER NOT NULL DEFAULT false");
      db.execSQL("ALTER TABLE `preset` ADD COLUMN `textPresetData` TEXT NOT NULL DEFAULT ''");
      db.execSQL("ALTER TABLE `preset` ADD COLUMN `isAsset` INTEGER NOT NULL DEFAULT false");
      db.execSQL("ALTER TABLE `preset` ADD COLUMN `isUpdate` INTEGER NOT NULL DEFAULT false");
      // IF NOT EXISTS lets these creates succeed even when a table of that name is already
      // present.
      db.execSQL("CREATE TABLE IF NOT EXISTS `background` (`backgroundId` TEXT NOT NULL, `backgroundCategoryId` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `imageThumbnailUrl` TEXT NOT NULL, PRIMARY KEY(`backgroundId`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `item_sticker` (`stickerId` TEXT NOT NULL, `stickerCategoryId` TEXT NOT NULL, `temp` TEXT NOT NULL, `thumb` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `imageThumbnailUrl` TEXT NOT NULL, `isAsset` INTEGER NOT NULL, PRIMARY KEY(`stickerId`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `font_offline` (`id` TEXT NOT NULL, `fontPath` TEXT NOT NULL, `thumb` TEXT NOT NULL, `isAsset` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      db.execSQL("CREATE TABLE IF NOT EXISTS `version` (`id` INTEGER NOT NULL, `photo` TEXT NOT NULL, `photoLast` TEXT NOT NULL, `photoCategory` TEXT NOT NULL, `photoCategoryLast` TEXT NOT NULL, `photoCategoryLanguage` TEXT NOT NULL, `photoSticker` TEXT NOT NULL, `photoStickerLast` TEXT NOT NULL, `photoStickerCategory` TEXT NOT NULL, `photoStickerCategoryLast` TEXT NOT NULL, `font` TEXT NOT NULL, `fontLast` TEXT NOT NULL, `sticker` TEXT NOT NULL, `stickerLast` TEXT NOT NULL, `stickerCategory` TEXT NOT NULL, `stickerCategoryLast` TEXT NOT NULL, `stickerCategoryLanguage` TEXT NOT NULL, `background` TEXT NOT NULL, `backgroundLast` TEXT NOT NULL, `backgroundCategory` TEXT NOT NULL, `backgroundCategoryLast` TEXT NOT NULL, `backgroundCategoryLanguage` TEXT NOT NULL, `presetText` TEXT NOT NULL, `presetTextLast` TEXT NOT NULL, `presetTextCategory` TEXT NOT NULL, `presetTextCategoryLast` TEXT NOT NULL, `presetTextCategoryLanguage` TEXT NOT NULL, PRIMARY KEY(`id`))");
      // preset is rebuilt rather than altered because SQLite's ALTER TABLE cannot reorder or
      // redefine columns; the new table lists every column in its final order with the defaults
      // inline.
      db.execSQL("CREATE TABLE IF NOT EXISTS `_new_preset` (`id` TEXT NOT NULL, `presetCategoryId` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbUrl` TEXT NOT NULL, `zipFileUrl` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL DEFAULT false, `textPresetData` TEXT NOT NULL DEFAULT '', `path` TEXT NOT NULL, `thumb` TEXT NOT NULL, `textFontPath` TEXT NOT NULL, `textFontThumb` TEXT NOT NULL, `isAsset` INTEGER NOT NULL DEFAULT false, `isUpdate` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
      // Only nine columns are copied, so textPresetDataStr is left behind and the four newer
      // columns take their defaults in each copied row, whatever the ADD COLUMN steps above put
      // there.
      db.execSQL("INSERT INTO `_new_preset` (`id`,`presetCategoryId`,`url`,`thumbUrl`,`zipFileUrl`,`path`,`thumb`,`textFontPath`,`textFontThumb`) SELECT `id`,`presetCategoryId`,`url`,`thumbUrl`,`zipFileUrl`,`path`,`thumb`,`textFontPath`,`textFontThumb` FROM `preset`");
      // The old table is dropped only after the copy, and the rename comes last so that the
      // rebuilt table ends up named preset.
      db.execSQL("DROP TABLE `preset`");
      db.execSQL("ALTER TABLE `_new_preset` RENAME TO `preset`");
      // Called after the rename, so the hook sees the final preset table.
      this.callback.onPostMigrate(db);
   }
}

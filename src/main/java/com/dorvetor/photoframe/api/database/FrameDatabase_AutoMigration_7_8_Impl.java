/*
 * Moves the schema from version 7 to 8: it drops background_of_editor, adds download-time columns
 * to two category tables, and creates the frames and editor tables whose JSON columns are filled
 * through Converters. The spec's post-migrate hook runs after all the statements.
 */
package com.dorvetor.photoframe.api.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class FrameDatabase_AutoMigration_7_8_Impl extends Migration {
   /**
    * Holds the spec whose onPostMigrate is called once the tables created below exist.
    */
   private final AutoMigrationSpec callback = (AutoMigrationSpec)(new FrameDatabase.BackgroundOfEditorAutoMigration());

   public FrameDatabase_AutoMigration_7_8_Impl() {
      super(7, 8);
   }

   @Override
   public void migrate(SupportSQLiteDatabase db) {
      db.execSQL("DROP TABLE `background_of_editor`");
      // Existing category rows start with timeDownload 0.
      db.execSQL("ALTER TABLE `background_category` ADD COLUMN `timeDownload` INTEGER NOT NULL DEFAULT 0");
      db.execSQL("ALTER TABLE `sticker_category` ADD COLUMN `timeDownload` INTEGER NOT NULL DEFAULT 0");
      // imageSupport is the only column here left nullable, which matches the converter that
      // writes null for a missing value.
      db.execSQL("CREATE TABLE IF NOT EXISTS `frames` (`frameId` TEXT NOT NULL, `name` TEXT NOT NULL, `levelVip` INTEGER NOT NULL, `numberFrame` INTEGER NOT NULL, `numberIndex` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `imageThumbnailUrl` TEXT NOT NULL, `thumb` TEXT NOT NULL, `temp` TEXT NOT NULL, `imageWidth` INTEGER NOT NULL, `imageHeight` INTEGER NOT NULL, `imageSupport` TEXT, `dataCoordinates` TEXT NOT NULL, `dataStickerCoordinates` TEXT NOT NULL, `categoriesIds` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL, PRIMARY KEY(`frameId`))");
      // templateList, border and backgroundEditor hold Gson JSON and must never be null; fontPath
      // and stickerCategoryId may be null.
      db.execSQL("CREATE TABLE IF NOT EXISTS `editor` (`id` INTEGER NOT NULL, `templateList` TEXT NOT NULL, `border` TEXT NOT NULL, `backgroundEditor` TEXT NOT NULL, `ratio` TEXT NOT NULL, `fontPath` TEXT, `stickerCategoryId` TEXT, PRIMARY KEY(`id`))");
      this.callback.onPostMigrate(db);
   }
}

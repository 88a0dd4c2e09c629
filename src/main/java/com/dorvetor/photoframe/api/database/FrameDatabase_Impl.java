/*
 * Sets up and checks a fifteen-table SQLite schema through Room, and hands out one lazily built
 * DAO object for each group of tables. createOpenHelper() wraps an anonymous RoomOpenHelper
 * delegate. Room drives that delegate when a file is created, dropped during a destructive
 * upgrade, migrated through the steps from getAutoMigrations(), validated and opened.
 * createAllTables(), dropAllTables(), onValidateSchema(), createInvalidationTracker() and
 * clearAllTables() each spell out the same table names independently, so a schema change has to
 * touch all of them. onOpen() stores the open handle in mDatabase, and the DAO getters lock on
 * this instance and pass it to each DAO they build.
 */
package com.dorvetor.photoframe.api.database;

import com.dorvetor.photoframe.api.database.background.BackgroundCategoryDao;
import com.dorvetor.photoframe.api.database.background.BackgroundCategoryDao_Impl;
import com.dorvetor.photoframe.api.database.background.BackgroundDao;
import com.dorvetor.photoframe.api.database.background.BackgroundDao_Impl;
import com.dorvetor.photoframe.api.database.editor.EditorDao;
import com.dorvetor.photoframe.api.database.editor.EditorDao_Impl;
import com.dorvetor.photoframe.api.database.font.FontDao;
import com.dorvetor.photoframe.api.database.font.FontDao_Impl;
import com.dorvetor.photoframe.api.database.font.FontOfflineDao;
import com.dorvetor.photoframe.api.database.font.FontOfflineDao_Impl;
import com.dorvetor.photoframe.api.database.frame.FrameCategoryDao;
import com.dorvetor.photoframe.api.database.frame.FrameCategoryDao_Impl;
import com.dorvetor.photoframe.api.database.frame.FrameDao;
import com.dorvetor.photoframe.api.database.frame.FrameDao_Impl;
import com.dorvetor.photoframe.api.database.framecollage.FrameCollageCategoryDao;
import com.dorvetor.photoframe.api.database.framecollage.FrameCollageCategoryDao_Impl;
import com.dorvetor.photoframe.api.database.framecollage.FrameCollageDao;
import com.dorvetor.photoframe.api.database.framecollage.FrameCollageDao_Impl;
import com.dorvetor.photoframe.api.database.frames.FramesDao;
import com.dorvetor.photoframe.api.database.frames.FramesDao_Impl;
import com.dorvetor.photoframe.api.database.modelversion.VersionDao;
import com.dorvetor.photoframe.api.database.modelversion.VersionDao_Impl;
import com.dorvetor.photoframe.api.database.preset.PresetCategoryDao;
import com.dorvetor.photoframe.api.database.preset.PresetCategoryDao_Impl;
import com.dorvetor.photoframe.api.database.preset.PresetDao;
import com.dorvetor.photoframe.api.database.preset.PresetDao_Impl;
import com.dorvetor.photoframe.api.database.sticker.StickerCategoryDao;
import com.dorvetor.photoframe.api.database.sticker.StickerCategoryDao_Impl;
import com.dorvetor.photoframe.api.database.sticker.StickerDao;
import com.dorvetor.photoframe.api.database.sticker.StickerDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Supplies what Room asks of FrameDatabase: the open helper, the invalidation tracker, table
 * clearing, the type-converter map, the auto-migration list and the specs set, plus one getter for
 * each of the fifteen DAO types. All mutable state is the fifteen cached DAO fields below and
 * whatever the RoomDatabase superclass holds, such as mDatabase and mCallbacks.
 */
public final class FrameDatabase_Impl extends FrameDatabase {
  /**
   * Cached FrameDao. It stays null until frameDao() first runs, and is only ever assigned from
   * null to a new instance. volatile lets the unlocked fast-path read in frameDao() see an
   * instance that another thread published under the lock.
   */
  private volatile FrameDao _frameDao;

  /**
   * Filled only by framesDao(), under the same null-then-set-once rule as _frameDao.
   */
  private volatile FramesDao _framesDao;

  /**
   * Filled only by frameCategoryDao(), set once under the instance lock.
   */
  private volatile FrameCategoryDao _frameCategoryDao;

  /**
   * Filled only by backgroundCategoryDao(), set once under the instance lock.
   */
  private volatile BackgroundCategoryDao _backgroundCategoryDao;

  /**
   * Filled only by backgroundDao(), set once under the instance lock.
   */
  private volatile BackgroundDao _backgroundDao;

  /**
   * Filled only by stickerCategoryDao(), set once under the instance lock.
   */
  private volatile StickerCategoryDao _stickerCategoryDao;

  /**
   * Filled only by stickerDao(), set once under the instance lock.
   */
  private volatile StickerDao _stickerDao;

  /**
   * Filled only by frameCollageCategoryDao(), set once under the instance lock.
   */
  private volatile FrameCollageCategoryDao _frameCollageCategoryDao;

  /**
   * Filled only by frameCollageDao(), set once under the instance lock.
   */
  private volatile FrameCollageDao _frameCollageDao;

  /**
   * Filled only by fontDao(), set once under the instance lock.
   */
  private volatile FontDao _fontDao;

  /**
   * Filled only by fontOfflineDao(), set once under the instance lock.
   */
  private volatile FontOfflineDao _fontOfflineDao;

  /**
   * Filled only by presetCategoryDao(), set once under the instance lock.
   */
  private volatile PresetCategoryDao _presetCategoryDao;

  /**
   * Filled only by presetDao(), set once under the instance lock.
   */
  private volatile PresetDao _presetDao;

  /**
   * Filled only by editorDao(), set once under the instance lock.
   */
  private volatile EditorDao _editorDao;

  /**
   * Filled only by versionDao(), set once under the instance lock.
   */
  private volatile VersionDao _versionDao;

  /**
   * Builds the SupportSQLiteOpenHelper that Room opens the file through. The RoomOpenHelper built
   * below becomes the SQLite callback and carries the version 14, the delegate and two hash
   * strings. Opening the file therefore runs the delegate's create, migrate, validate and open
   * hooks in the order Room chooses. The helper object itself comes from
   * config.sqliteOpenHelperFactory, so the configuration decides which SQLite implementation sits
   * underneath, not this method.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 14 here is the same number the last auto-migration in getAutoMigrations() ends on (13_14). Adding a step
    // to getAutoMigrations() without raising this, or the reverse, leaves the two out of step.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(14) {
      // Room calls this when the file has no schema yet, and again after dropAllTables() when a
      // destructive upgrade rebuilds everything. It must leave the file matching
      // onValidateSchema() exactly, or the next validation fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so a file that already holds some of these tables
        // keeps them as they are instead of failing. The CREATE statements here, the DROP list in
        // dropAllTables(), the column maps in onValidateSchema() and the table list in
        // createInvalidationTracker() must all describe
        // the same fifteen tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `frame` (`frameId` TEXT NOT NULL, `frameCategoryId` TEXT NOT NULL, `thumb` TEXT NOT NULL, `temp` TEXT NOT NULL, `numberFrame` INTEGER NOT NULL, `numberIndex` INTEGER NOT NULL, `dataCoordinatesStr` TEXT NOT NULL, `dataStickerCoordinatesStr` TEXT NOT NULL, `imageWidth` INTEGER NOT NULL, `imageHeight` INTEGER NOT NULL, `levelVip` INTEGER NOT NULL, PRIMARY KEY(`frameId`))");
        // frames has 20 columns. imageSupport is its only nullable one. levelVipShow (-1),
        // dataPresetText ('') and dataUploadPresetText ('') carry defaults, and the frames map in
        // onValidateSchema() repeats these as "-1", "''" and "''".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `frames` (`frameId` TEXT NOT NULL, `name` TEXT NOT NULL, `levelVip` INTEGER NOT NULL, `levelVipShow` INTEGER NOT NULL DEFAULT -1, `numberFrame` INTEGER NOT NULL, `numberIndex` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `imageThumbnailUrl` TEXT NOT NULL, `thumb` TEXT NOT NULL, `temp` TEXT NOT NULL, `imageWidth` INTEGER NOT NULL, `imageHeight` INTEGER NOT NULL, `imageSupport` TEXT, `dataCoordinates` TEXT NOT NULL, `dataStickerCoordinates` TEXT NOT NULL, `dataPresetText` TEXT NOT NULL DEFAULT '', `dataUploadPresetText` TEXT NOT NULL DEFAULT '', `categoriesIds` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL, PRIMARY KEY(`frameId`))");
        // frame_category has 10 columns and no defaults. homeUrl and homeThumbnailUrl are its only
        // nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `frame_category` (`frameCategoryId` TEXT NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER NOT NULL, `logoUrl` TEXT NOT NULL, `logoThumbnailUrl` TEXT NOT NULL, `homeUrl` TEXT, `homeThumbnailUrl` TEXT, `isRepresent` INTEGER NOT NULL, `totalPhoto` INTEGER NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`frameCategoryId`))");
        // background_category has 19 columns. homeUrl, homeThumbnailUrl, backgroundColor,
        // zipFileUrl and zipFileAutoUrl may be NULL. The three defaults, levelVipShow -1, isUpdate
        // false and timeDownload 0, reappear as "-1", "false" and "0" in its validation map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `background_category` (`backgroundCategoryId` TEXT NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER NOT NULL, `type` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `logoThumbnailUrl` TEXT NOT NULL, `homeUrl` TEXT, `homeThumbnailUrl` TEXT, `isRepresent` INTEGER NOT NULL, `backgroundColor` TEXT, `totalItems` INTEGER NOT NULL, `zipFileUrl` TEXT, `zipFileAutoUrl` TEXT, `levelVip` INTEGER NOT NULL, `levelVipShow` INTEGER NOT NULL DEFAULT -1, `isDownloaded` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL DEFAULT false, `timeDownload` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`backgroundCategoryId`))");
        // background is the smallest content table here, with 5 columns, all NOT NULL, and no
        // defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `background` (`backgroundId` TEXT NOT NULL, `backgroundCategoryId` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `imageThumbnailUrl` TEXT NOT NULL, PRIMARY KEY(`backgroundId`))");
        // sticker_category has 18 columns with the same nullable set and the same three defaults
        // as background_category. It has no type column and uses categoryName, categoryLogo and
        // categoryThumbnail in place of name, logoUrl and logoThumbnailUrl.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_category` (`stickerCategoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `priority` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `categoryLogo` TEXT NOT NULL, `categoryThumbnail` TEXT NOT NULL, `homeUrl` TEXT, `homeThumbnailUrl` TEXT, `isRepresent` INTEGER NOT NULL, `backgroundColor` TEXT, `totalItems` INTEGER NOT NULL, `zipFileUrl` TEXT, `zipFileAutoUrl` TEXT, `levelVip` INTEGER NOT NULL, `levelVipShow` INTEGER NOT NULL DEFAULT -1, `isDownloaded` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL DEFAULT false, `timeDownload` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`stickerCategoryId`))");
        // item_sticker has 7 columns, all NOT NULL, with no defaults. isAsset is stored as INTEGER
        // like every other flag column here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item_sticker` (`stickerId` TEXT NOT NULL, `stickerCategoryId` TEXT NOT NULL, `temp` TEXT NOT NULL, `thumb` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `imageThumbnailUrl` TEXT NOT NULL, `isAsset` INTEGER NOT NULL, PRIMARY KEY(`stickerId`))");
        // frame_collage_category has 6 columns and a TEXT primary key named id, not a
        // table-specific name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `frame_collage_category` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER NOT NULL, `logoUrl` TEXT NOT NULL, `logoThumbnailUrl` TEXT NOT NULL, `thumb` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // listPartImage defaults to '' and isUpdate to false. Both need DEFAULT in the SQL and the
        // matching "''" and "false" in the frame_collage map in onValidateSchema().
        _db.execSQL("CREATE TABLE IF NOT EXISTS `frame_collage` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `parentWidth` INTEGER NOT NULL, `parentHeight` INTEGER NOT NULL, `imageThumbUrl` TEXT NOT NULL, `thumb` TEXT NOT NULL, `zipFileUrl` TEXT NOT NULL, `frameCollageCategoryId` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, `listPartImage` TEXT NOT NULL DEFAULT '', `isUpdate` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
        // font has 10 columns. Only levelVip (0) and isUpdate (false) have defaults, matched by
        // "0" and "false" in the font map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `font` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `fontUrl` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `fontPath` TEXT NOT NULL, `thumb` TEXT NOT NULL, `isRepresent` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `levelVip` INTEGER NOT NULL DEFAULT 0, `isUpdate` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
        // font_offline has 4 columns, all NOT NULL, and no defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `font_offline` (`id` TEXT NOT NULL, `fontPath` TEXT NOT NULL, `thumb` TEXT NOT NULL, `isAsset` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // preset_category has 10 columns where logoUrl and logoThumbnailUrl may be NULL. iconRes
        // and textRes are INTEGER and have no default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `preset_category` (`id` TEXT NOT NULL, `language` TEXT NOT NULL, `iconRes` INTEGER NOT NULL, `textRes` INTEGER NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER NOT NULL, `logoUrl` TEXT, `logoThumbnailUrl` TEXT, `totalItems` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // preset has 13 columns and four defaults: isDownloaded, isAsset and isUpdate as false,
        // and textPresetData as ''. Each one reappears as text in the preset validation map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `preset` (`id` TEXT NOT NULL, `presetCategoryId` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbUrl` TEXT NOT NULL, `zipFileUrl` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL DEFAULT false, `textPresetData` TEXT NOT NULL DEFAULT '', `path` TEXT NOT NULL, `thumb` TEXT NOT NULL, `textFontPath` TEXT NOT NULL, `textFontThumb` TEXT NOT NULL, `isAsset` INTEGER NOT NULL DEFAULT false, `isUpdate` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
        // editor and version are the only tables keyed by an INTEGER id; the rest use TEXT keys.
        // wR and hR are the only REAL columns in the schema, each defaulting to 1.0. fontPath and
        // stickerCategoryId may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `editor` (`id` INTEGER NOT NULL, `templateList` TEXT NOT NULL, `border` TEXT NOT NULL, `backgroundEditor` TEXT NOT NULL, `ratio` TEXT NOT NULL, `wR` REAL NOT NULL DEFAULT 1.0, `hR` REAL NOT NULL DEFAULT 1.0, `fontPath` TEXT, `stickerCategoryId` TEXT, PRIMARY KEY(`id`))");
        // version has 38 columns. id is the only INTEGER column and every other column is TEXT NOT
        // NULL. Each of the eleven columns ending in Version defaults to '', matched by "''" in
        // the version map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `version` (`id` INTEGER NOT NULL, `photo` TEXT NOT NULL, `photoLast` TEXT NOT NULL, `photoVersion` TEXT NOT NULL DEFAULT '', `photoCategory` TEXT NOT NULL, `photoCategoryLast` TEXT NOT NULL, `photoCategoryLanguage` TEXT NOT NULL, `photoCategoryVersion` TEXT NOT NULL DEFAULT '', `photoSticker` TEXT NOT NULL, `photoStickerLast` TEXT NOT NULL, `photoStickerVersion` TEXT NOT NULL DEFAULT '', `photoStickerCategory` TEXT NOT NULL, `photoStickerCategoryLast` TEXT NOT NULL, `photoStickerCategoryVersion` TEXT NOT NULL DEFAULT '', `font` TEXT NOT NULL, `fontLast` TEXT NOT NULL, `fontVersion` TEXT NOT NULL DEFAULT '', `sticker` TEXT NOT NULL, `stickerLast` TEXT NOT NULL, `stickerVersion` TEXT NOT NULL DEFAULT '', `stickerCategory` TEXT NOT NULL, `stickerCategoryLast` TEXT NOT NULL, `stickerCategoryLanguage` TEXT NOT NULL, `stickerCategoryVersion` TEXT NOT NULL DEFAULT '', `background` TEXT NOT NULL, `backgroundLast` TEXT NOT NULL, `backgroundVersion` TEXT NOT NULL DEFAULT '', `backgroundCategory` TEXT NOT NULL, `backgroundCategoryLast` TEXT NOT NULL, `backgroundCategoryLanguage` TEXT NOT NULL, `backgroundCategoryVersion` TEXT NOT NULL DEFAULT '', `presetText` TEXT NOT NULL, `presetTextLast` TEXT NOT NULL, `presetTextVersion` TEXT NOT NULL DEFAULT '', `presetTextCategory` TEXT NOT NULL, `presetTextCategoryLast` TEXT NOT NULL, `presetTextCategoryLanguage` TEXT NOT NULL, `presetTextCategoryVersion` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
        // room_master_table is outside the fifteen: dropAllTables(), onValidateSchema(),
        // createInvalidationTracker() and clearAllTables() never name it, so it survives a
        // destructive drop and a clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity_hash written here is the same literal passed as the first string to the RoomOpenHelper
        // constructor at the end of createOpenHelper(). Change both together or neither. Because id is the
        // primary key and the statement is INSERT OR REPLACE with a fixed id, the table keeps a
        // single row however often createAllTables() runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7fa0d1edf931d328b264a73771dac318')");
      }

      // Removes the fifteen content tables for a destructive rebuild. room_master_table is not
      // dropped here, so its row persists until createAllTables() rewrites it.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS keeps each drop from failing when a table was never created. All fifteen
        // tables go before any callback runs, and each callback's onDestructiveMigration then receives the same handle.
        _db.execSQL("DROP TABLE IF EXISTS `frame`");
        _db.execSQL("DROP TABLE IF EXISTS `frames`");
        _db.execSQL("DROP TABLE IF EXISTS `frame_category`");
        _db.execSQL("DROP TABLE IF EXISTS `background_category`");
        _db.execSQL("DROP TABLE IF EXISTS `background`");
        _db.execSQL("DROP TABLE IF EXISTS `sticker_category`");
        _db.execSQL("DROP TABLE IF EXISTS `item_sticker`");
        _db.execSQL("DROP TABLE IF EXISTS `frame_collage_category`");
        _db.execSQL("DROP TABLE IF EXISTS `frame_collage`");
        _db.execSQL("DROP TABLE IF EXISTS `font`");
        _db.execSQL("DROP TABLE IF EXISTS `font_offline`");
        _db.execSQL("DROP TABLE IF EXISTS `preset_category`");
        _db.execSQL("DROP TABLE IF EXISTS `preset`");
        _db.execSQL("DROP TABLE IF EXISTS `editor`");
        _db.execSQL("DROP TABLE IF EXISTS `version`");
        // When no callbacks were registered, mCallbacks is null and the loop is skipped, so the
        // drops alone are the whole effect.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // Room runs this after createAllTables() for a newly created file, so every callback sees
      // all fifteen tables already present.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Only forwards the handle to each callback's onCreate. A null mCallbacks is skipped, so no
        // callbacks is not an error.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      // Runs on each open after creation or migration and validation have finished. It is the
      // point where this database instance starts using the handle.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker(_db) and before the callbacks run, so both already see
        // the field pointing at this handle. Moving the assignment later changes what they
        // observe.
        mDatabase = _db;
        // This sets up change tracking on this connection for the fifteen names listed in
        // createInvalidationTracker(). The callbacks run after it, so their onOpen work is already
        // seen by the tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      // Nothing runs before the migration steps; a step that must precede every migration belongs
      // here.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // This runs after the migrations and removes Room's FTS sync triggers from the file. None
        // of the CREATE statements in createAllTables() defines an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks the fifteen tables in the order they are created in createAllTables() and returns at the first
      // mismatch. A success result is returned only after all fifteen compare equal.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each entry mirrors one column of the matching CREATE TABLE in createAllTables(). The flag is true
        // exactly where the SQL says NOT NULL, the 1 sits only on the PRIMARY KEY column, and the
        // default is the text after DEFAULT, or null where there is none. The map capacity equals
        // the column count, 11 here. Changing a column in createAllTables() without the same change here makes
        // this table fail the check.
        final HashMap<String, TableInfo.Column> _columnsFrame = new HashMap<String, TableInfo.Column>(11);
        // frameId is the only column with primary-key position 1. Every other frame column uses 0
        // and a null default, as in its CREATE statement.
        _columnsFrame.put("frameId", new TableInfo.Column("frameId", "TEXT", true, 1, null, 1));
        _columnsFrame.put("frameCategoryId", new TableInfo.Column("frameCategoryId", "TEXT", true, 0, null, 1));
        _columnsFrame.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        _columnsFrame.put("temp", new TableInfo.Column("temp", "TEXT", true, 0, null, 1));
        _columnsFrame.put("numberFrame", new TableInfo.Column("numberFrame", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("numberIndex", new TableInfo.Column("numberIndex", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("dataCoordinatesStr", new TableInfo.Column("dataCoordinatesStr", "TEXT", true, 0, null, 1));
        _columnsFrame.put("dataStickerCoordinatesStr", new TableInfo.Column("dataStickerCoordinatesStr", "TEXT", true, 0, null, 1));
        _columnsFrame.put("imageWidth", new TableInfo.Column("imageWidth", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("imageHeight", new TableInfo.Column("imageHeight", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("levelVip", new TableInfo.Column("levelVip", "INTEGER", true, 0, null, 1));
        // frame declares no foreign keys and no indices, hence the empty sets. A key or index
        // added to the SQL in createAllTables() has to appear here as well.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFrame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFrame = new HashSet<TableInfo.Index>(0);
        // The table name passed here must equal the SQL name exactly, here "frame", because it is
        // compared with what is read from the file.
        final TableInfo _infoFrame = new TableInfo("frame", _columnsFrame, _foreignKeysFrame, _indicesFrame);
        // TableInfo.read asks the open file for the table's actual columns, foreign keys and
        // indices. The result describes the file as it is, whatever createAllTables() or the
        // migrations did.
        final TableInfo _existingFrame = TableInfo.read(_db, "frame");
        // A difference in any column's type, null flag, key position or default text makes the
        // whole open fail on this table. Any tables after it are not checked.
        if (!_infoFrame.equals(_existingFrame)) {
          // The text names the table, then the entity class in parentheses, then the expected and
          // found descriptions. Room reports it when the open is rejected, which is the quickest
          // way to see which column drifted.
          return new RoomOpenHelper.ValidationResult(false, "frame(com.dorvetor.photoframe.api.model.frame.Frame).\n"
                  + " Expected:\n" + _infoFrame + "\n"
                  + " Found:\n" + _existingFrame);
        }
        // Worked example: frames has 20 columns, so the capacity is 20. levelVipShow stores the
        // default as the text "-1", exactly as DEFAULT -1 is written in the SQL.
        final HashMap<String, TableInfo.Column> _columnsFrames = new HashMap<String, TableInfo.Column>(20);
        _columnsFrames.put("frameId", new TableInfo.Column("frameId", "TEXT", true, 1, null, 1));
        _columnsFrames.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFrames.put("levelVip", new TableInfo.Column("levelVip", "INTEGER", true, 0, null, 1));
        _columnsFrames.put("levelVipShow", new TableInfo.Column("levelVipShow", "INTEGER", true, 0, "-1", 1));
        _columnsFrames.put("numberFrame", new TableInfo.Column("numberFrame", "INTEGER", true, 0, null, 1));
        _columnsFrames.put("numberIndex", new TableInfo.Column("numberIndex", "INTEGER", true, 0, null, 1));
        _columnsFrames.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
        _columnsFrames.put("imageThumbnailUrl", new TableInfo.Column("imageThumbnailUrl", "TEXT", true, 0, null, 1));
        _columnsFrames.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        _columnsFrames.put("temp", new TableInfo.Column("temp", "TEXT", true, 0, null, 1));
        _columnsFrames.put("imageWidth", new TableInfo.Column("imageWidth", "INTEGER", true, 0, null, 1));
        _columnsFrames.put("imageHeight", new TableInfo.Column("imageHeight", "INTEGER", true, 0, null, 1));
        // false here marks imageSupport as nullable, mirroring the only frames column without NOT
        // NULL.
        _columnsFrames.put("imageSupport", new TableInfo.Column("imageSupport", "TEXT", false, 0, null, 1));
        _columnsFrames.put("dataCoordinates", new TableInfo.Column("dataCoordinates", "TEXT", true, 0, null, 1));
        _columnsFrames.put("dataStickerCoordinates", new TableInfo.Column("dataStickerCoordinates", "TEXT", true, 0, null, 1));
        // "''" is the two-quote SQL text of the default, not an empty Java string. Writing ""
        // instead would no longer match DEFAULT ''.
        _columnsFrames.put("dataPresetText", new TableInfo.Column("dataPresetText", "TEXT", true, 0, "''", 1));
        _columnsFrames.put("dataUploadPresetText", new TableInfo.Column("dataUploadPresetText", "TEXT", true, 0, "''", 1));
        _columnsFrames.put("categoriesIds", new TableInfo.Column("categoriesIds", "TEXT", true, 0, null, 1));
        _columnsFrames.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsFrames.put("isUpdate", new TableInfo.Column("isUpdate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFrames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFrames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFrames = new TableInfo("frames", _columnsFrames, _foreignKeysFrames, _indicesFrames);
        final TableInfo _existingFrames = TableInfo.read(_db, "frames");
        if (!_infoFrames.equals(_existingFrames)) {
          return new RoomOpenHelper.ValidationResult(false, "frames(com.dorvetor.photoframe.api.model.frames.Frames).\n"
                  + " Expected:\n" + _infoFrames + "\n"
                  + " Found:\n" + _existingFrames);
        }
        // frame_category: 10 entries, with homeUrl and homeThumbnailUrl flagged false as nullable.
        final HashMap<String, TableInfo.Column> _columnsFrameCategory = new HashMap<String, TableInfo.Column>(10);
        _columnsFrameCategory.put("frameCategoryId", new TableInfo.Column("frameCategoryId", "TEXT", true, 1, null, 1));
        _columnsFrameCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFrameCategory.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsFrameCategory.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, 1));
        _columnsFrameCategory.put("logoThumbnailUrl", new TableInfo.Column("logoThumbnailUrl", "TEXT", true, 0, null, 1));
        _columnsFrameCategory.put("homeUrl", new TableInfo.Column("homeUrl", "TEXT", false, 0, null, 1));
        _columnsFrameCategory.put("homeThumbnailUrl", new TableInfo.Column("homeThumbnailUrl", "TEXT", false, 0, null, 1));
        _columnsFrameCategory.put("isRepresent", new TableInfo.Column("isRepresent", "INTEGER", true, 0, null, 1));
        _columnsFrameCategory.put("totalPhoto", new TableInfo.Column("totalPhoto", "INTEGER", true, 0, null, 1));
        _columnsFrameCategory.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFrameCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFrameCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFrameCategory = new TableInfo("frame_category", _columnsFrameCategory, _foreignKeysFrameCategory, _indicesFrameCategory);
        final TableInfo _existingFrameCategory = TableInfo.read(_db, "frame_category");
        if (!_infoFrameCategory.equals(_existingFrameCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "frame_category(com.dorvetor.photoframe.api.model.frame.FrameCategory).\n"
                  + " Expected:\n" + _infoFrameCategory + "\n"
                  + " Found:\n" + _existingFrameCategory);
        }
        // background_category: 19 entries. The defaults for levelVipShow, isUpdate and
        // timeDownload follow below as text.
        final HashMap<String, TableInfo.Column> _columnsBackgroundCategory = new HashMap<String, TableInfo.Column>(19);
        _columnsBackgroundCategory.put("backgroundCategoryId", new TableInfo.Column("backgroundCategoryId", "TEXT", true, 1, null, 1));
        _columnsBackgroundCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBackgroundCategory.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsBackgroundCategory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsBackgroundCategory.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        _columnsBackgroundCategory.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, 1));
        _columnsBackgroundCategory.put("logoThumbnailUrl", new TableInfo.Column("logoThumbnailUrl", "TEXT", true, 0, null, 1));
        _columnsBackgroundCategory.put("homeUrl", new TableInfo.Column("homeUrl", "TEXT", false, 0, null, 1));
        _columnsBackgroundCategory.put("homeThumbnailUrl", new TableInfo.Column("homeThumbnailUrl", "TEXT", false, 0, null, 1));
        _columnsBackgroundCategory.put("isRepresent", new TableInfo.Column("isRepresent", "INTEGER", true, 0, null, 1));
        _columnsBackgroundCategory.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", false, 0, null, 1));
        _columnsBackgroundCategory.put("totalItems", new TableInfo.Column("totalItems", "INTEGER", true, 0, null, 1));
        _columnsBackgroundCategory.put("zipFileUrl", new TableInfo.Column("zipFileUrl", "TEXT", false, 0, null, 1));
        _columnsBackgroundCategory.put("zipFileAutoUrl", new TableInfo.Column("zipFileAutoUrl", "TEXT", false, 0, null, 1));
        _columnsBackgroundCategory.put("levelVip", new TableInfo.Column("levelVip", "INTEGER", true, 0, null, 1));
        _columnsBackgroundCategory.put("levelVipShow", new TableInfo.Column("levelVipShow", "INTEGER", true, 0, "-1", 1));
        _columnsBackgroundCategory.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        // The default must be the text false, spelled as in the CREATE statement, because defaults
        // are compared as text.
        _columnsBackgroundCategory.put("isUpdate", new TableInfo.Column("isUpdate", "INTEGER", true, 0, "false", 1));
        _columnsBackgroundCategory.put("timeDownload", new TableInfo.Column("timeDownload", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackgroundCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackgroundCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBackgroundCategory = new TableInfo("background_category", _columnsBackgroundCategory, _foreignKeysBackgroundCategory, _indicesBackgroundCategory);
        final TableInfo _existingBackgroundCategory = TableInfo.read(_db, "background_category");
        if (!_infoBackgroundCategory.equals(_existingBackgroundCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "background_category(com.dorvetor.photoframe.api.model.background.BackgroundCategory).\n"
                  + " Expected:\n" + _infoBackgroundCategory + "\n"
                  + " Found:\n" + _existingBackgroundCategory);
        }
        // background: 5 entries, all NOT NULL, with no defaults and no keys other than
        // backgroundId.
        final HashMap<String, TableInfo.Column> _columnsBackground = new HashMap<String, TableInfo.Column>(5);
        _columnsBackground.put("backgroundId", new TableInfo.Column("backgroundId", "TEXT", true, 1, null, 1));
        _columnsBackground.put("backgroundCategoryId", new TableInfo.Column("backgroundCategoryId", "TEXT", true, 0, null, 1));
        _columnsBackground.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsBackground.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
        _columnsBackground.put("imageThumbnailUrl", new TableInfo.Column("imageThumbnailUrl", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackground = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackground = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBackground = new TableInfo("background", _columnsBackground, _foreignKeysBackground, _indicesBackground);
        final TableInfo _existingBackground = TableInfo.read(_db, "background");
        if (!_infoBackground.equals(_existingBackground)) {
          return new RoomOpenHelper.ValidationResult(false, "background(com.dorvetor.photoframe.api.model.background.Background).\n"
                  + " Expected:\n" + _infoBackground + "\n"
                  + " Found:\n" + _existingBackground);
        }
        // sticker_category: 18 entries, mirroring the five nullable columns and the three defaults
        // of its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsStickerCategory = new HashMap<String, TableInfo.Column>(18);
        _columnsStickerCategory.put("stickerCategoryId", new TableInfo.Column("stickerCategoryId", "TEXT", true, 1, null, 1));
        _columnsStickerCategory.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
        _columnsStickerCategory.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsStickerCategory.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        _columnsStickerCategory.put("categoryLogo", new TableInfo.Column("categoryLogo", "TEXT", true, 0, null, 1));
        _columnsStickerCategory.put("categoryThumbnail", new TableInfo.Column("categoryThumbnail", "TEXT", true, 0, null, 1));
        _columnsStickerCategory.put("homeUrl", new TableInfo.Column("homeUrl", "TEXT", false, 0, null, 1));
        _columnsStickerCategory.put("homeThumbnailUrl", new TableInfo.Column("homeThumbnailUrl", "TEXT", false, 0, null, 1));
        _columnsStickerCategory.put("isRepresent", new TableInfo.Column("isRepresent", "INTEGER", true, 0, null, 1));
        _columnsStickerCategory.put("backgroundColor", new TableInfo.Column("backgroundColor", "TEXT", false, 0, null, 1));
        _columnsStickerCategory.put("totalItems", new TableInfo.Column("totalItems", "INTEGER", true, 0, null, 1));
        _columnsStickerCategory.put("zipFileUrl", new TableInfo.Column("zipFileUrl", "TEXT", false, 0, null, 1));
        _columnsStickerCategory.put("zipFileAutoUrl", new TableInfo.Column("zipFileAutoUrl", "TEXT", false, 0, null, 1));
        _columnsStickerCategory.put("levelVip", new TableInfo.Column("levelVip", "INTEGER", true, 0, null, 1));
        _columnsStickerCategory.put("levelVipShow", new TableInfo.Column("levelVipShow", "INTEGER", true, 0, "-1", 1));
        _columnsStickerCategory.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsStickerCategory.put("isUpdate", new TableInfo.Column("isUpdate", "INTEGER", true, 0, "false", 1));
        _columnsStickerCategory.put("timeDownload", new TableInfo.Column("timeDownload", "INTEGER", true, 0, "0", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerCategory = new TableInfo("sticker_category", _columnsStickerCategory, _foreignKeysStickerCategory, _indicesStickerCategory);
        final TableInfo _existingStickerCategory = TableInfo.read(_db, "sticker_category");
        if (!_infoStickerCategory.equals(_existingStickerCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "sticker_category(com.dorvetor.photoframe.api.model.sticker.StickerCategory).\n"
                  + " Expected:\n" + _infoStickerCategory + "\n"
                  + " Found:\n" + _existingStickerCategory);
        }
        // item_sticker: 7 entries, all NOT NULL, keyed on stickerId.
        final HashMap<String, TableInfo.Column> _columnsItemSticker = new HashMap<String, TableInfo.Column>(7);
        _columnsItemSticker.put("stickerId", new TableInfo.Column("stickerId", "TEXT", true, 1, null, 1));
        _columnsItemSticker.put("stickerCategoryId", new TableInfo.Column("stickerCategoryId", "TEXT", true, 0, null, 1));
        _columnsItemSticker.put("temp", new TableInfo.Column("temp", "TEXT", true, 0, null, 1));
        _columnsItemSticker.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        _columnsItemSticker.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
        _columnsItemSticker.put("imageThumbnailUrl", new TableInfo.Column("imageThumbnailUrl", "TEXT", true, 0, null, 1));
        _columnsItemSticker.put("isAsset", new TableInfo.Column("isAsset", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemSticker = new TableInfo("item_sticker", _columnsItemSticker, _foreignKeysItemSticker, _indicesItemSticker);
        final TableInfo _existingItemSticker = TableInfo.read(_db, "item_sticker");
        if (!_infoItemSticker.equals(_existingItemSticker)) {
          return new RoomOpenHelper.ValidationResult(false, "item_sticker(com.dorvetor.photoframe.api.model.sticker.ItemSticker).\n"
                  + " Expected:\n" + _infoItemSticker + "\n"
                  + " Found:\n" + _existingItemSticker);
        }
        // frame_collage_category: 6 entries keyed on id.
        final HashMap<String, TableInfo.Column> _columnsFrameCollageCategory = new HashMap<String, TableInfo.Column>(6);
        _columnsFrameCollageCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFrameCollageCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFrameCollageCategory.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsFrameCollageCategory.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", true, 0, null, 1));
        _columnsFrameCollageCategory.put("logoThumbnailUrl", new TableInfo.Column("logoThumbnailUrl", "TEXT", true, 0, null, 1));
        _columnsFrameCollageCategory.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFrameCollageCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFrameCollageCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFrameCollageCategory = new TableInfo("frame_collage_category", _columnsFrameCollageCategory, _foreignKeysFrameCollageCategory, _indicesFrameCollageCategory);
        final TableInfo _existingFrameCollageCategory = TableInfo.read(_db, "frame_collage_category");
        if (!_infoFrameCollageCategory.equals(_existingFrameCollageCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "frame_collage_category(com.dorvetor.photoframe.api.model.framecollage.FrameCollageCategory).\n"
                  + " Expected:\n" + _infoFrameCollageCategory + "\n"
                  + " Found:\n" + _existingFrameCollageCategory);
        }
        // frame_collage: 11 entries. listPartImage and isUpdate are the two that carry default
        // text.
        final HashMap<String, TableInfo.Column> _columnsFrameCollage = new HashMap<String, TableInfo.Column>(11);
        _columnsFrameCollage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFrameCollage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFrameCollage.put("parentWidth", new TableInfo.Column("parentWidth", "INTEGER", true, 0, null, 1));
        _columnsFrameCollage.put("parentHeight", new TableInfo.Column("parentHeight", "INTEGER", true, 0, null, 1));
        _columnsFrameCollage.put("imageThumbUrl", new TableInfo.Column("imageThumbUrl", "TEXT", true, 0, null, 1));
        _columnsFrameCollage.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        _columnsFrameCollage.put("zipFileUrl", new TableInfo.Column("zipFileUrl", "TEXT", true, 0, null, 1));
        _columnsFrameCollage.put("frameCollageCategoryId", new TableInfo.Column("frameCollageCategoryId", "TEXT", true, 0, null, 1));
        _columnsFrameCollage.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsFrameCollage.put("listPartImage", new TableInfo.Column("listPartImage", "TEXT", true, 0, "''", 1));
        _columnsFrameCollage.put("isUpdate", new TableInfo.Column("isUpdate", "INTEGER", true, 0, "false", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFrameCollage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFrameCollage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFrameCollage = new TableInfo("frame_collage", _columnsFrameCollage, _foreignKeysFrameCollage, _indicesFrameCollage);
        final TableInfo _existingFrameCollage = TableInfo.read(_db, "frame_collage");
        if (!_infoFrameCollage.equals(_existingFrameCollage)) {
          return new RoomOpenHelper.ValidationResult(false, "frame_collage(com.dorvetor.photoframe.api.model.framecollage.FrameCollage).\n"
                  + " Expected:\n" + _infoFrameCollage + "\n"
                  + " Found:\n" + _existingFrameCollage);
        }
        // font: 10 entries. Two defaults follow, levelVip as "0" and isUpdate as "false".
        final HashMap<String, TableInfo.Column> _columnsFont = new HashMap<String, TableInfo.Column>(10);
        _columnsFont.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFont.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFont.put("fontUrl", new TableInfo.Column("fontUrl", "TEXT", true, 0, null, 1));
        _columnsFont.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
        _columnsFont.put("fontPath", new TableInfo.Column("fontPath", "TEXT", true, 0, null, 1));
        _columnsFont.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        _columnsFont.put("isRepresent", new TableInfo.Column("isRepresent", "INTEGER", true, 0, null, 1));
        _columnsFont.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        // "0" mirrors DEFAULT 0 for levelVip in the font CREATE statement.
        _columnsFont.put("levelVip", new TableInfo.Column("levelVip", "INTEGER", true, 0, "0", 1));
        _columnsFont.put("isUpdate", new TableInfo.Column("isUpdate", "INTEGER", true, 0, "false", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFont = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFont = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFont = new TableInfo("font", _columnsFont, _foreignKeysFont, _indicesFont);
        final TableInfo _existingFont = TableInfo.read(_db, "font");
        if (!_infoFont.equals(_existingFont)) {
          return new RoomOpenHelper.ValidationResult(false, "font(com.dorvetor.photoframe.api.model.font.Font).\n"
                  + " Expected:\n" + _infoFont + "\n"
                  + " Found:\n" + _existingFont);
        }
        // font_offline: 4 entries, none nullable, none with a default.
        final HashMap<String, TableInfo.Column> _columnsFontOffline = new HashMap<String, TableInfo.Column>(4);
        _columnsFontOffline.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFontOffline.put("fontPath", new TableInfo.Column("fontPath", "TEXT", true, 0, null, 1));
        _columnsFontOffline.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        _columnsFontOffline.put("isAsset", new TableInfo.Column("isAsset", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFontOffline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFontOffline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFontOffline = new TableInfo("font_offline", _columnsFontOffline, _foreignKeysFontOffline, _indicesFontOffline);
        final TableInfo _existingFontOffline = TableInfo.read(_db, "font_offline");
        if (!_infoFontOffline.equals(_existingFontOffline)) {
          return new RoomOpenHelper.ValidationResult(false, "font_offline(com.dorvetor.photoframe.api.model.font.FontOffline).\n"
                  + " Expected:\n" + _infoFontOffline + "\n"
                  + " Found:\n" + _existingFontOffline);
        }
        // preset_category: 9 entries, where logoUrl and logoThumbnailUrl are the nullable pair.
        final HashMap<String, TableInfo.Column> _columnsPresetCategory = new HashMap<String, TableInfo.Column>(9);
        _columnsPresetCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPresetCategory.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
        _columnsPresetCategory.put("iconRes", new TableInfo.Column("iconRes", "INTEGER", true, 0, null, 1));
        _columnsPresetCategory.put("textRes", new TableInfo.Column("textRes", "INTEGER", true, 0, null, 1));
        _columnsPresetCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPresetCategory.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsPresetCategory.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1));
        _columnsPresetCategory.put("logoThumbnailUrl", new TableInfo.Column("logoThumbnailUrl", "TEXT", false, 0, null, 1));
        _columnsPresetCategory.put("totalItems", new TableInfo.Column("totalItems", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPresetCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPresetCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPresetCategory = new TableInfo("preset_category", _columnsPresetCategory, _foreignKeysPresetCategory, _indicesPresetCategory);
        final TableInfo _existingPresetCategory = TableInfo.read(_db, "preset_category");
        if (!_infoPresetCategory.equals(_existingPresetCategory)) {
          // The class named in parentheses only labels the message; the table checked is
          // preset_category.
          return new RoomOpenHelper.ValidationResult(false, "preset_category(com.dorvetor.photoframe.api.model.preset.TextPresetCategory).\n"
                  + " Expected:\n" + _infoPresetCategory + "\n"
                  + " Found:\n" + _existingPresetCategory);
        }
        // preset: 13 entries, four of them with default text matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPreset = new HashMap<String, TableInfo.Column>(13);
        _columnsPreset.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPreset.put("presetCategoryId", new TableInfo.Column("presetCategoryId", "TEXT", true, 0, null, 1));
        _columnsPreset.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsPreset.put("thumbUrl", new TableInfo.Column("thumbUrl", "TEXT", true, 0, null, 1));
        _columnsPreset.put("zipFileUrl", new TableInfo.Column("zipFileUrl", "TEXT", true, 0, null, 1));
        // "false" matches DEFAULT false on isDownloaded. isAsset and isUpdate below repeat the
        // same text.
        _columnsPreset.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, "false", 1));
        _columnsPreset.put("textPresetData", new TableInfo.Column("textPresetData", "TEXT", true, 0, "''", 1));
        _columnsPreset.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
        _columnsPreset.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        _columnsPreset.put("textFontPath", new TableInfo.Column("textFontPath", "TEXT", true, 0, null, 1));
        _columnsPreset.put("textFontThumb", new TableInfo.Column("textFontThumb", "TEXT", true, 0, null, 1));
        _columnsPreset.put("isAsset", new TableInfo.Column("isAsset", "INTEGER", true, 0, "false", 1));
        _columnsPreset.put("isUpdate", new TableInfo.Column("isUpdate", "INTEGER", true, 0, "false", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreset = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreset = new TableInfo("preset", _columnsPreset, _foreignKeysPreset, _indicesPreset);
        final TableInfo _existingPreset = TableInfo.read(_db, "preset");
        if (!_infoPreset.equals(_existingPreset)) {
          return new RoomOpenHelper.ValidationResult(false, "preset(com.dorvetor.photoframe.api.model.preset.TextPreset).\n"
                  + " Expected:\n" + _infoPreset + "\n"
                  + " Found:\n" + _existingPreset);
        }
        // editor: 9 entries, with an INTEGER key and the only REAL columns in the schema.
        final HashMap<String, TableInfo.Column> _columnsEditor = new HashMap<String, TableInfo.Column>(9);
        _columnsEditor.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEditor.put("templateList", new TableInfo.Column("templateList", "TEXT", true, 0, null, 1));
        _columnsEditor.put("border", new TableInfo.Column("border", "TEXT", true, 0, null, 1));
        _columnsEditor.put("backgroundEditor", new TableInfo.Column("backgroundEditor", "TEXT", true, 0, null, 1));
        _columnsEditor.put("ratio", new TableInfo.Column("ratio", "TEXT", true, 0, null, 1));
        // wR and hR are typed REAL with the default text "1.0", matching DEFAULT 1.0. Writing "1"
        // would not compare equal.
        _columnsEditor.put("wR", new TableInfo.Column("wR", "REAL", true, 0, "1.0", 1));
        _columnsEditor.put("hR", new TableInfo.Column("hR", "REAL", true, 0, "1.0", 1));
        _columnsEditor.put("fontPath", new TableInfo.Column("fontPath", "TEXT", false, 0, null, 1));
        _columnsEditor.put("stickerCategoryId", new TableInfo.Column("stickerCategoryId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEditor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEditor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEditor = new TableInfo("editor", _columnsEditor, _foreignKeysEditor, _indicesEditor);
        final TableInfo _existingEditor = TableInfo.read(_db, "editor");
        if (!_infoEditor.equals(_existingEditor)) {
          return new RoomOpenHelper.ValidationResult(false, "editor(com.dorvetor.photoframe.api.model.editor.Editor).\n"
                  + " Expected:\n" + _infoEditor + "\n"
                  + " Found:\n" + _existingEditor);
        }
        // version: 38 entries, the largest map. It is the last table checked, so reaching it means
        // the other fourteen already matched.
        final HashMap<String, TableInfo.Column> _columnsVersion = new HashMap<String, TableInfo.Column>(38);
        _columnsVersion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVersion.put("photo", new TableInfo.Column("photo", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoLast", new TableInfo.Column("photoLast", "TEXT", true, 0, null, 1));
        // Like the other ten columns ending in Version, this one expects "''" as its default text.
        _columnsVersion.put("photoVersion", new TableInfo.Column("photoVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("photoCategory", new TableInfo.Column("photoCategory", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoCategoryLast", new TableInfo.Column("photoCategoryLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoCategoryLanguage", new TableInfo.Column("photoCategoryLanguage", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoCategoryVersion", new TableInfo.Column("photoCategoryVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("photoSticker", new TableInfo.Column("photoSticker", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoStickerLast", new TableInfo.Column("photoStickerLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoStickerVersion", new TableInfo.Column("photoStickerVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("photoStickerCategory", new TableInfo.Column("photoStickerCategory", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoStickerCategoryLast", new TableInfo.Column("photoStickerCategoryLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoStickerCategoryVersion", new TableInfo.Column("photoStickerCategoryVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("font", new TableInfo.Column("font", "TEXT", true, 0, null, 1));
        _columnsVersion.put("fontLast", new TableInfo.Column("fontLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("fontVersion", new TableInfo.Column("fontVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("sticker", new TableInfo.Column("sticker", "TEXT", true, 0, null, 1));
        _columnsVersion.put("stickerLast", new TableInfo.Column("stickerLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("stickerVersion", new TableInfo.Column("stickerVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("stickerCategory", new TableInfo.Column("stickerCategory", "TEXT", true, 0, null, 1));
        _columnsVersion.put("stickerCategoryLast", new TableInfo.Column("stickerCategoryLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("stickerCategoryLanguage", new TableInfo.Column("stickerCategoryLanguage", "TEXT", true, 0, null, 1));
        _columnsVersion.put("stickerCategoryVersion", new TableInfo.Column("stickerCategoryVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("background", new TableInfo.Column("background", "TEXT", true, 0, null, 1));
        _columnsVersion.put("backgroundLast", new TableInfo.Column("backgroundLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("backgroundVersion", new TableInfo.Column("backgroundVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("backgroundCategory", new TableInfo.Column("backgroundCategory", "TEXT", true, 0, null, 1));
        _columnsVersion.put("backgroundCategoryLast", new TableInfo.Column("backgroundCategoryLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("backgroundCategoryLanguage", new TableInfo.Column("backgroundCategoryLanguage", "TEXT", true, 0, null, 1));
        _columnsVersion.put("backgroundCategoryVersion", new TableInfo.Column("backgroundCategoryVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("presetText", new TableInfo.Column("presetText", "TEXT", true, 0, null, 1));
        _columnsVersion.put("presetTextLast", new TableInfo.Column("presetTextLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("presetTextVersion", new TableInfo.Column("presetTextVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("presetTextCategory", new TableInfo.Column("presetTextCategory", "TEXT", true, 0, null, 1));
        _columnsVersion.put("presetTextCategoryLast", new TableInfo.Column("presetTextCategoryLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("presetTextCategoryLanguage", new TableInfo.Column("presetTextCategoryLanguage", "TEXT", true, 0, null, 1));
        _columnsVersion.put("presetTextCategoryVersion", new TableInfo.Column("presetTextCategoryVersion", "TEXT", true, 0, "''", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVersion = new TableInfo("version", _columnsVersion, _foreignKeysVersion, _indicesVersion);
        final TableInfo _existingVersion = TableInfo.read(_db, "version");
        if (!_infoVersion.equals(_existingVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "version(com.dorvetor.photoframe.api.model.modelversion.Version).\n"
                  + " Expected:\n" + _infoVersion + "\n"
                  + " Found:\n" + _existingVersion);
        }
        // Only a run that passes every check reaches this line. A true result carries no message,
        // so null is passed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7fa0d1edf931d328b264a73771dac318", "c39b6e06350f58e87382a022b6f8cc15");
    // Only the context, the file name from config and the RoomOpenHelper callback go into the
    // SQLite configuration. Schema work happens solely through that callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory returns a helper that has not opened anything yet. The file is opened, and the
    // delegate hooks run, on the first database access.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that lets Room tell observers which tables changed. Its table names are
   * plain strings, separate from the SQL above, so a renamed or added table must be updated here
   * by hand.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must be the same fifteen tables created in createAllTables(), listed in the same order. No
    // shadow tables or views are declared, so both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "frame","frames","frame_category","background_category","background","sticker_category","item_sticker","frame_collage_category","frame_collage","font","font_offline","preset_category","preset","editor","version");
  }

  /**
   * Empties all fifteen tables in one transaction and then compacts the file. The schema and
   * room_master_table are left as they are.
   */
  @Override
  public void clearAllTables() {
    // Calls from the main thread are rejected here unless the database was built to allow
    // main-thread queries. The DELETEs, checkpoint and VACUUM can take a while on a large file.
    super.assertNotMainThread();
    // Getting the writable database may open the file first, which runs the open-helper hooks
    // before any DELETE.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through RoomDatabase rather than _db, so Room's own transaction
      // handling applies to these DELETEs.
      super.beginTransaction();
      // No table declares foreign keys, as the empty sets in onValidateSchema() show, so the order
      // of these DELETEs does not matter.
      _db.execSQL("DELETE FROM `frame`");
      _db.execSQL("DELETE FROM `frames`");
      _db.execSQL("DELETE FROM `frame_category`");
      _db.execSQL("DELETE FROM `background_category`");
      _db.execSQL("DELETE FROM `background`");
      _db.execSQL("DELETE FROM `sticker_category`");
      _db.execSQL("DELETE FROM `item_sticker`");
      _db.execSQL("DELETE FROM `frame_collage_category`");
      _db.execSQL("DELETE FROM `frame_collage`");
      _db.execSQL("DELETE FROM `font`");
      _db.execSQL("DELETE FROM `font_offline`");
      _db.execSQL("DELETE FROM `preset_category`");
      _db.execSQL("DELETE FROM `preset`");
      _db.execSQL("DELETE FROM `editor`");
      _db.execSQL("DELETE FROM `version`");
      // Reached only if all fifteen DELETEs succeed. If one throws, this is skipped and
      // endTransaction() rolls every DELETE back.
      super.setTransactionSuccessful();
    } finally {
      // This runs even after a failed DELETE, so the transaction is never left open. The
      // checkpoint and VACUUM below then still run on whatever data remains.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log content back into the main file. The returned
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, it is still open after endTransaction(), so VACUUM is skipped and only the
      // DELETEs and checkpoint take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds a fresh map on each call with one entry for each of the fifteen DAO interfaces. Each
   * value comes from the static getRequiredConverters() of that DAO's implementation class.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to the converter list reported by its implementation's
    // getRequiredConverters(). The key must be the interface class, not the _Impl. Insertion order
    // has no effect in a HashMap, so FontOfflineDao coming last is harmless.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FrameDao.class, FrameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FramesDao.class, FramesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FrameCategoryDao.class, FrameCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BackgroundCategoryDao.class, BackgroundCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BackgroundDao.class, BackgroundDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StickerCategoryDao.class, StickerCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StickerDao.class, StickerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FrameCollageCategoryDao.class, FrameCollageCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FrameCollageDao.class, FrameCollageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FontDao.class, FontDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PresetCategoryDao.class, PresetCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PresetDao.class, PresetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EditorDao.class, EditorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VersionDao.class, VersionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FontOfflineDao.class, FontOfflineDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Whatever a caller adds to the returned set affects only that copy, because a new one is
   * created on every call.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Every auto-migration spec has a no-argument constructor and is built by its migration, so
    // none has to be provided and a new empty set is returned on every call.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns ten steps chaining schema versions 4 through 14, one version apart each. A new list
   * with new step objects is built on every call, and autoMigrationSpecsMap is not read. Worked
   * example: a file at version 7 goes through 7_8, 8_9, 9_10, 10_11, 11_12, 12_13 and 13_14, seven
   * steps in all, to reach 14. No step here starts below version 4.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // The steps are listed in rising version order, starting at version 4.
    _autoMigrations.add(new FrameDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_5_6_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_6_7_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_7_8_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_8_9_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_9_10_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_10_11_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_11_12_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_12_13_Impl());
    // This last step ends on 14, the version given to the delegate in createOpenHelper().
    _autoMigrations.add(new FrameDatabase_AutoMigration_13_14_Impl());
    return _autoMigrations;
  }

  /**
   * Returns one FrameDao for the life of this database object, built on first use. The unlocked
   * check serves every call after the first. The locked re-check stops two threads that both saw
   * null from building two instances.
   */
  @Override
  public FrameDao frameDao() {
    if (_frameDao != null) {
      return _frameDao;
    } else {
      // Every DAO getter locks on this same object, so a first call to one getter briefly waits on
      // any other getter's first call.
      synchronized(this) {
        // A second thread that waited on the lock finds the field already set here and returns the
        // existing instance.
        if(_frameDao == null) {
          // The DAO receives this database and therefore runs its queries against the connection
          // and tracker set up in onOpen().
          _frameDao = new FrameDao_Impl(this);
        }
        return _frameDao;
      }
    }
  }

  /**
   * Same locked lazy setup as frameDao(), caching a single FramesDao in _framesDao.
   */
  @Override
  public FramesDao framesDao() {
    if (_framesDao != null) {
      return _framesDao;
    } else {
      synchronized(this) {
        if(_framesDao == null) {
          _framesDao = new FramesDao_Impl(this);
        }
        return _framesDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single FrameCategoryDao in _frameCategoryDao.
   */
  @Override
  public FrameCategoryDao frameCategoryDao() {
    if (_frameCategoryDao != null) {
      return _frameCategoryDao;
    } else {
      synchronized(this) {
        if(_frameCategoryDao == null) {
          _frameCategoryDao = new FrameCategoryDao_Impl(this);
        }
        return _frameCategoryDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single BackgroundCategoryDao in _backgroundCategoryDao.
   */
  @Override
  public BackgroundCategoryDao backgroundCategoryDao() {
    if (_backgroundCategoryDao != null) {
      return _backgroundCategoryDao;
    } else {
      synchronized(this) {
        if(_backgroundCategoryDao == null) {
          _backgroundCategoryDao = new BackgroundCategoryDao_Impl(this);
        }
        return _backgroundCategoryDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single BackgroundDao in _backgroundDao.
   */
  @Override
  public BackgroundDao backgroundDao() {
    if (_backgroundDao != null) {
      return _backgroundDao;
    } else {
      synchronized(this) {
        if(_backgroundDao == null) {
          _backgroundDao = new BackgroundDao_Impl(this);
        }
        return _backgroundDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single StickerCategoryDao in _stickerCategoryDao.
   */
  @Override
  public StickerCategoryDao stickerCategoryDao() {
    if (_stickerCategoryDao != null) {
      return _stickerCategoryDao;
    } else {
      synchronized(this) {
        if(_stickerCategoryDao == null) {
          _stickerCategoryDao = new StickerCategoryDao_Impl(this);
        }
        return _stickerCategoryDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single StickerDao in _stickerDao.
   */
  @Override
  public StickerDao stickerDao() {
    if (_stickerDao != null) {
      return _stickerDao;
    } else {
      synchronized(this) {
        if(_stickerDao == null) {
          _stickerDao = new StickerDao_Impl(this);
        }
        return _stickerDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single FrameCollageCategoryDao in _frameCollageCategoryDao.
   */
  @Override
  public FrameCollageCategoryDao frameCollageCategoryDao() {
    if (_frameCollageCategoryDao != null) {
      return _frameCollageCategoryDao;
    } else {
      synchronized(this) {
        if(_frameCollageCategoryDao == null) {
          _frameCollageCategoryDao = new FrameCollageCategoryDao_Impl(this);
        }
        return _frameCollageCategoryDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single FrameCollageDao in _frameCollageDao.
   */
  @Override
  public FrameCollageDao frameCollageDao() {
    if (_frameCollageDao != null) {
      return _frameCollageDao;
    } else {
      synchronized(this) {
        if(_frameCollageDao == null) {
          _frameCollageDao = new FrameCollageDao_Impl(this);
        }
        return _frameCollageDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single FontDao in _fontDao.
   */
  @Override
  public FontDao fontDao() {
    if (_fontDao != null) {
      return _fontDao;
    } else {
      synchronized(this) {
        if(_fontDao == null) {
          _fontDao = new FontDao_Impl(this);
        }
        return _fontDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single FontOfflineDao in _fontOfflineDao.
   */
  @Override
  public FontOfflineDao fontOfflineDao() {
    if (_fontOfflineDao != null) {
      return _fontOfflineDao;
    } else {
      synchronized(this) {
        if(_fontOfflineDao == null) {
          _fontOfflineDao = new FontOfflineDao_Impl(this);
        }
        return _fontOfflineDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single PresetCategoryDao in _presetCategoryDao.
   */
  @Override
  public PresetCategoryDao presetCategoryDao() {
    if (_presetCategoryDao != null) {
      return _presetCategoryDao;
    } else {
      synchronized(this) {
        if(_presetCategoryDao == null) {
          _presetCategoryDao = new PresetCategoryDao_Impl(this);
        }
        return _presetCategoryDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single PresetDao in _presetDao.
   */
  @Override
  public PresetDao presetDao() {
    if (_presetDao != null) {
      return _presetDao;
    } else {
      synchronized(this) {
        if(_presetDao == null) {
          _presetDao = new PresetDao_Impl(this);
        }
        return _presetDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single EditorDao in _editorDao.
   */
  @Override
  public EditorDao editorDao() {
    if (_editorDao != null) {
      return _editorDao;
    } else {
      synchronized(this) {
        if(_editorDao == null) {
          _editorDao = new EditorDao_Impl(this);
        }
        return _editorDao;
      }
    }
  }

  /**
   * Same locked lazy setup, caching a single VersionDao in _versionDao. Like the other getters, it
   * never resets the field, so the same object is returned until this database object is
   * discarded.
   */
  @Override
  public VersionDao versionDao() {
    if (_versionDao != null) {
      return _versionDao;
    } else {
      synchronized(this) {
        if(_versionDao == null) {
          _versionDao = new VersionDao_Impl(this);
        }
        return _versionDao;
      }
    }
  }
}

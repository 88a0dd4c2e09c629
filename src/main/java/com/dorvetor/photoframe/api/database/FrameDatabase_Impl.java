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

import unnamed.qy2;
import unnamed.r90;
import unnamed.ra0;
import unnamed.ty2;
import unnamed.vm3;
import unnamed.xk3;
import unnamed.yk3;

public final class FrameDatabase_Impl extends FrameDatabase {
  /**
   * Each DAO field stays null until its getter is first called. After that it is written once,
   * under the lock on this, and never reset in this class.
   */
  private volatile FrameDao _frameDao;

  private volatile FramesDao _framesDao;

  private volatile FrameCategoryDao _frameCategoryDao;

  private volatile BackgroundCategoryDao _backgroundCategoryDao;

  private volatile BackgroundDao _backgroundDao;

  private volatile StickerCategoryDao _stickerCategoryDao;

  private volatile StickerDao _stickerDao;

  private volatile FrameCollageCategoryDao _frameCollageCategoryDao;

  private volatile FrameCollageDao _frameCollageDao;

  private volatile FontDao _fontDao;

  private volatile FontOfflineDao _fontOfflineDao;

  private volatile PresetCategoryDao _presetCategoryDao;

  private volatile PresetDao _presetDao;

  private volatile EditorDao _editorDao;

  private volatile VersionDao _versionDao;

  @Override
  public yk3 h(ra0 config) {
    // The 14 here is the same number the last auto-migration in j() ends on (13_14). Adding a step
    // to j() without raising this, or the reverse, leaves the two out of step.
    final ty2 _openCallback = new ty2(config, new ty2.b(14) {
      @Override
      public void a(xk3 _db) {
        // Every statement uses IF NOT EXISTS, so a file that already holds some of these tables
        // keeps them as they are instead of failing. The CREATE statements here, the DROP list in
        // b(), the column maps in g(ty2's callback) and the table list in g() must all describe
        // the same fifteen tables.
        _db.J("CREATE TABLE IF NOT EXISTS `frame` (`frameId` TEXT NOT NULL, `frameCategoryId` TEXT NOT NULL, `thumb` TEXT NOT NULL, `temp` TEXT NOT NULL, `numberFrame` INTEGER NOT NULL, `numberIndex` INTEGER NOT NULL, `dataCoordinatesStr` TEXT NOT NULL, `dataStickerCoordinatesStr` TEXT NOT NULL, `imageWidth` INTEGER NOT NULL, `imageHeight` INTEGER NOT NULL, `levelVip` INTEGER NOT NULL, PRIMARY KEY(`frameId`))");
        // frames is a separate table from frame, one letter apart, and both are keyed by frameId.
        // Their column sets differ, for example dataCoordinates here versus dataCoordinatesStr in
        // frame, so edits meant for one must not be copied into the other.
        _db.J("CREATE TABLE IF NOT EXISTS `frames` (`frameId` TEXT NOT NULL, `name` TEXT NOT NULL, `levelVip` INTEGER NOT NULL, `levelVipShow` INTEGER NOT NULL DEFAULT -1, `numberFrame` INTEGER NOT NULL, `numberIndex` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `imageThumbnailUrl` TEXT NOT NULL, `thumb` TEXT NOT NULL, `temp` TEXT NOT NULL, `imageWidth` INTEGER NOT NULL, `imageHeight` INTEGER NOT NULL, `imageSupport` TEXT, `dataCoordinates` TEXT NOT NULL, `dataStickerCoordinates` TEXT NOT NULL, `dataPresetText` TEXT NOT NULL DEFAULT '', `dataUploadPresetText` TEXT NOT NULL DEFAULT '', `categoriesIds` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL, PRIMARY KEY(`frameId`))");
        _db.J("CREATE TABLE IF NOT EXISTS `frame_category` (`frameCategoryId` TEXT NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER NOT NULL, `logoUrl` TEXT NOT NULL, `logoThumbnailUrl` TEXT NOT NULL, `homeUrl` TEXT, `homeThumbnailUrl` TEXT, `isRepresent` INTEGER NOT NULL, `totalPhoto` INTEGER NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`frameCategoryId`))");
        // SQLite stores the keyword false as 0 in these INTEGER columns. Any NOT NULL column added
        // to an existing table with ALTER TABLE needs such a DEFAULT, because SQLite refuses a NOT
        // NULL column without one.
        _db.J("CREATE TABLE IF NOT EXISTS `background_category` (`backgroundCategoryId` TEXT NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER NOT NULL, `type` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `logoUrl` TEXT NOT NULL, `logoThumbnailUrl` TEXT NOT NULL, `homeUrl` TEXT, `homeThumbnailUrl` TEXT, `isRepresent` INTEGER NOT NULL, `backgroundColor` TEXT, `totalItems` INTEGER NOT NULL, `zipFileUrl` TEXT, `zipFileAutoUrl` TEXT, `levelVip` INTEGER NOT NULL, `levelVipShow` INTEGER NOT NULL DEFAULT -1, `isDownloaded` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL DEFAULT false, `timeDownload` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`backgroundCategoryId`))");
        _db.J("CREATE TABLE IF NOT EXISTS `background` (`backgroundId` TEXT NOT NULL, `backgroundCategoryId` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `imageThumbnailUrl` TEXT NOT NULL, PRIMARY KEY(`backgroundId`))");
        _db.J("CREATE TABLE IF NOT EXISTS `sticker_category` (`stickerCategoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `priority` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `categoryLogo` TEXT NOT NULL, `categoryThumbnail` TEXT NOT NULL, `homeUrl` TEXT, `homeThumbnailUrl` TEXT, `isRepresent` INTEGER NOT NULL, `backgroundColor` TEXT, `totalItems` INTEGER NOT NULL, `zipFileUrl` TEXT, `zipFileAutoUrl` TEXT, `levelVip` INTEGER NOT NULL, `levelVipShow` INTEGER NOT NULL DEFAULT -1, `isDownloaded` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL DEFAULT false, `timeDownload` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`stickerCategoryId`))");
        _db.J("CREATE TABLE IF NOT EXISTS `item_sticker` (`stickerId` TEXT NOT NULL, `stickerCategoryId` TEXT NOT NULL, `temp` TEXT NOT NULL, `thumb` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `imageThumbnailUrl` TEXT NOT NULL, `isAsset` INTEGER NOT NULL, PRIMARY KEY(`stickerId`))");
        _db.J("CREATE TABLE IF NOT EXISTS `frame_collage_category` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER NOT NULL, `logoUrl` TEXT NOT NULL, `logoThumbnailUrl` TEXT NOT NULL, `thumb` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // listPartImage defaults to '' and isUpdate to false. Both need DEFAULT in the SQL and the
        // matching "''" and "false" in the frame_collage map in g().
        _db.J("CREATE TABLE IF NOT EXISTS `frame_collage` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `parentWidth` INTEGER NOT NULL, `parentHeight` INTEGER NOT NULL, `imageThumbUrl` TEXT NOT NULL, `thumb` TEXT NOT NULL, `zipFileUrl` TEXT NOT NULL, `frameCollageCategoryId` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, `listPartImage` TEXT NOT NULL DEFAULT '', `isUpdate` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
        _db.J("CREATE TABLE IF NOT EXISTS `font` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `fontUrl` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `fontPath` TEXT NOT NULL, `thumb` TEXT NOT NULL, `isRepresent` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `levelVip` INTEGER NOT NULL DEFAULT 0, `isUpdate` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
        _db.J("CREATE TABLE IF NOT EXISTS `font_offline` (`id` TEXT NOT NULL, `fontPath` TEXT NOT NULL, `thumb` TEXT NOT NULL, `isAsset` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.J("CREATE TABLE IF NOT EXISTS `preset_category` (`id` TEXT NOT NULL, `language` TEXT NOT NULL, `iconRes` INTEGER NOT NULL, `textRes` INTEGER NOT NULL, `name` TEXT NOT NULL, `priority` INTEGER NOT NULL, `logoUrl` TEXT, `logoThumbnailUrl` TEXT, `totalItems` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // isDownloaded, isAsset and isUpdate default to false and textPresetData to ''. The
        // remaining NOT NULL columns have no default and must always be supplied on insert.
        _db.J("CREATE TABLE IF NOT EXISTS `preset` (`id` TEXT NOT NULL, `presetCategoryId` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbUrl` TEXT NOT NULL, `zipFileUrl` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL DEFAULT false, `textPresetData` TEXT NOT NULL DEFAULT '', `path` TEXT NOT NULL, `thumb` TEXT NOT NULL, `textFontPath` TEXT NOT NULL, `textFontThumb` TEXT NOT NULL, `isAsset` INTEGER NOT NULL DEFAULT false, `isUpdate` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
        // editor and version are keyed by an INTEGER id, while every other table uses a TEXT id.
        // wR and hR default to 1.0, and fontPath and stickerCategoryId are the only nullable
        // columns here.
        _db.J("CREATE TABLE IF NOT EXISTS `editor` (`id` INTEGER NOT NULL, `templateList` TEXT NOT NULL, `border` TEXT NOT NULL, `backgroundEditor` TEXT NOT NULL, `ratio` TEXT NOT NULL, `wR` REAL NOT NULL DEFAULT 1.0, `hR` REAL NOT NULL DEFAULT 1.0, `fontPath` TEXT, `stickerCategoryId` TEXT, PRIMARY KEY(`id`))");
        // Only the *Version columns carry a default (''). Every other column here is NOT NULL
        // without one, so an insert that leaves any of them out is rejected by SQLite.
        _db.J("CREATE TABLE IF NOT EXISTS `version` (`id` INTEGER NOT NULL, `photo` TEXT NOT NULL, `photoLast` TEXT NOT NULL, `photoVersion` TEXT NOT NULL DEFAULT '', `photoCategory` TEXT NOT NULL, `photoCategoryLast` TEXT NOT NULL, `photoCategoryLanguage` TEXT NOT NULL, `photoCategoryVersion` TEXT NOT NULL DEFAULT '', `photoSticker` TEXT NOT NULL, `photoStickerLast` TEXT NOT NULL, `photoStickerVersion` TEXT NOT NULL DEFAULT '', `photoStickerCategory` TEXT NOT NULL, `photoStickerCategoryLast` TEXT NOT NULL, `photoStickerCategoryVersion` TEXT NOT NULL DEFAULT '', `font` TEXT NOT NULL, `fontLast` TEXT NOT NULL, `fontVersion` TEXT NOT NULL DEFAULT '', `sticker` TEXT NOT NULL, `stickerLast` TEXT NOT NULL, `stickerVersion` TEXT NOT NULL DEFAULT '', `stickerCategory` TEXT NOT NULL, `stickerCategoryLast` TEXT NOT NULL, `stickerCategoryLanguage` TEXT NOT NULL, `stickerCategoryVersion` TEXT NOT NULL DEFAULT '', `background` TEXT NOT NULL, `backgroundLast` TEXT NOT NULL, `backgroundVersion` TEXT NOT NULL DEFAULT '', `backgroundCategory` TEXT NOT NULL, `backgroundCategoryLast` TEXT NOT NULL, `backgroundCategoryLanguage` TEXT NOT NULL, `backgroundCategoryVersion` TEXT NOT NULL DEFAULT '', `presetText` TEXT NOT NULL, `presetTextLast` TEXT NOT NULL, `presetTextVersion` TEXT NOT NULL DEFAULT '', `presetTextCategory` TEXT NOT NULL, `presetTextCategoryLast` TEXT NOT NULL, `presetTextCategoryLanguage` TEXT NOT NULL, `presetTextCategoryVersion` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
        _db.J("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity_hash written here is the same literal passed as the first string to the ty2
        // constructor at the end of h(). Change both together or neither. Because id is the
        // primary key and the statement is INSERT OR REPLACE with a fixed id, the table keeps a
        // single row however often a() runs.
        _db.J("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7fa0d1edf931d328b264a73771dac318')");
      }

      @Override
      public void b(xk3 _db) {
        // IF EXISTS keeps each drop from failing when a table was never created. All fifteen
        // tables go before any callback runs, and each callback's b then receives the same handle.
        _db.J("DROP TABLE IF EXISTS `frame`");
        _db.J("DROP TABLE IF EXISTS `frames`");
        _db.J("DROP TABLE IF EXISTS `frame_category`");
        _db.J("DROP TABLE IF EXISTS `background_category`");
        _db.J("DROP TABLE IF EXISTS `background`");
        _db.J("DROP TABLE IF EXISTS `sticker_category`");
        _db.J("DROP TABLE IF EXISTS `item_sticker`");
        _db.J("DROP TABLE IF EXISTS `frame_collage_category`");
        _db.J("DROP TABLE IF EXISTS `frame_collage`");
        _db.J("DROP TABLE IF EXISTS `font`");
        _db.J("DROP TABLE IF EXISTS `font_offline`");
        _db.J("DROP TABLE IF EXISTS `preset_category`");
        _db.J("DROP TABLE IF EXISTS `preset`");
        _db.J("DROP TABLE IF EXISTS `editor`");
        _db.J("DROP TABLE IF EXISTS `version`");
        if (mCallbacks != null) {
          for (qy2.b _callback : mCallbacks) {
            _callback.b(_db);
          }
        }
      }

      @Override
      public void c(xk3 _db) {
        // Only forwards the handle to each callback's a. A null mCallbacks is skipped, so no
        // callbacks is not an error.
        if (mCallbacks != null) {
          for (qy2.b _callback : mCallbacks) {
            _callback.a(_db);
          }
        }
      }

      @Override
      public void d(xk3 _db) {
        // mDatabase is assigned before x(_db) and before the callbacks run, so both already see
        // the field pointing at this handle. Moving the assignment later changes what they
        // observe.
        mDatabase = _db;
        x(_db);
        if (mCallbacks != null) {
          for (qy2.b _callback : mCallbacks) {
            _callback.c(_db);
          }
        }
      }

      @Override
      public void e(xk3 _db) {
      }

      @Override
      public void f(xk3 _db) {
        r90.b(_db);
      }

      // Checks the fifteen tables in the order they are created in a() and returns at the first
      // mismatch. A success result is returned only after all fifteen compare equal.
      @Override
      public ty2.c g(xk3 _db) {
        // Each entry mirrors one column of the matching CREATE TABLE in a(). The flag is true
        // exactly where the SQL says NOT NULL, the 1 sits only on the PRIMARY KEY column, and the
        // default is the text after DEFAULT, or null where there is none. The map capacity equals
        // the column count, 11 here. Changing a column in a() without the same change here makes
        // this table fail the check.
        final HashMap<String, vm3.a> _columnsFrame = new HashMap<String, vm3.a>(11);
        _columnsFrame.put("frameId", new vm3.a("frameId", "TEXT", true, 1, null, 1));
        _columnsFrame.put("frameCategoryId", new vm3.a("frameCategoryId", "TEXT", true, 0, null, 1));
        _columnsFrame.put("thumb", new vm3.a("thumb", "TEXT", true, 0, null, 1));
        _columnsFrame.put("temp", new vm3.a("temp", "TEXT", true, 0, null, 1));
        _columnsFrame.put("numberFrame", new vm3.a("numberFrame", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("numberIndex", new vm3.a("numberIndex", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("dataCoordinatesStr", new vm3.a("dataCoordinatesStr", "TEXT", true, 0, null, 1));
        _columnsFrame.put("dataStickerCoordinatesStr", new vm3.a("dataStickerCoordinatesStr", "TEXT", true, 0, null, 1));
        _columnsFrame.put("imageWidth", new vm3.a("imageWidth", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("imageHeight", new vm3.a("imageHeight", "INTEGER", true, 0, null, 1));
        _columnsFrame.put("levelVip", new vm3.a("levelVip", "INTEGER", true, 0, null, 1));
        // frame declares no foreign keys and no indices, hence the empty sets. A key or index
        // added to the SQL in a() has to appear here as well.
        final HashSet _foreignKeysFrame = new HashSet<>(0);
        final HashSet _indicesFrame = new HashSet<>(0);
        final vm3 _infoFrame = new vm3("frame", _columnsFrame, _foreignKeysFrame, _indicesFrame);
        final vm3 _existingFrame = vm3.a(_db, "frame");
        // The expected description is compared with the one read back from the database for the
        // same table name. The first table that differs in column set, type, NOT NULL flag, key
        // position or default text ends the check. Tables after it are not examined, and the
        // message names that table, its model class, and both descriptions.
        if (!_infoFrame.equals(_existingFrame)) {
          return new ty2.c(false, "frame(com.dorvetor.photoframe.api.model.frame.Frame).\n"
                  + " Expected:\n" + _infoFrame + "\n"
                  + " Found:\n" + _existingFrame);
        }
        final HashMap<String, vm3.a> _columnsFrames = new HashMap<String, vm3.a>(20);
        _columnsFrames.put("frameId", new vm3.a("frameId", "TEXT", true, 1, null, 1));
        _columnsFrames.put("name", new vm3.a("name", "TEXT", true, 0, null, 1));
        _columnsFrames.put("levelVip", new vm3.a("levelVip", "INTEGER", true, 0, null, 1));
        // "-1" is the text of DEFAULT -1 in the frames CREATE statement. background_category and
        // sticker_category carry the same default for their levelVipShow.
        _columnsFrames.put("levelVipShow", new vm3.a("levelVipShow", "INTEGER", true, 0, "-1", 1));
        _columnsFrames.put("numberFrame", new vm3.a("numberFrame", "INTEGER", true, 0, null, 1));
        _columnsFrames.put("numberIndex", new vm3.a("numberIndex", "INTEGER", true, 0, null, 1));
        _columnsFrames.put("imageUrl", new vm3.a("imageUrl", "TEXT", true, 0, null, 1));
        _columnsFrames.put("imageThumbnailUrl", new vm3.a("imageThumbnailUrl", "TEXT", true, 0, null, 1));
        _columnsFrames.put("thumb", new vm3.a("thumb", "TEXT", true, 0, null, 1));
        _columnsFrames.put("temp", new vm3.a("temp", "TEXT", true, 0, null, 1));
        _columnsFrames.put("imageWidth", new vm3.a("imageWidth", "INTEGER", true, 0, null, 1));
        _columnsFrames.put("imageHeight", new vm3.a("imageHeight", "INTEGER", true, 0, null, 1));
        // imageSupport is the only nullable column in frames. The false flag mirrors the missing
        // NOT NULL in the CREATE statement.
        _columnsFrames.put("imageSupport", new vm3.a("imageSupport", "TEXT", false, 0, null, 1));
        _columnsFrames.put("dataCoordinates", new vm3.a("dataCoordinates", "TEXT", true, 0, null, 1));
        _columnsFrames.put("dataStickerCoordinates", new vm3.a("dataStickerCoordinates", "TEXT", true, 0, null, 1));
        _columnsFrames.put("dataPresetText", new vm3.a("dataPresetText", "TEXT", true, 0, "''", 1));
        _columnsFrames.put("dataUploadPresetText", new vm3.a("dataUploadPresetText", "TEXT", true, 0, "''", 1));
        _columnsFrames.put("categoriesIds", new vm3.a("categoriesIds", "TEXT", true, 0, null, 1));
        _columnsFrames.put("isDownloaded", new vm3.a("isDownloaded", "INTEGER", true, 0, null, 1));
        // isUpdate in frames has no DEFAULT, unlike isUpdate in background_category,
        // sticker_category, frame_collage, font and preset. This null and the SQL at the frames
        // CREATE must agree. Adding a default in only one of the two places makes frames fail the
        // check.
        _columnsFrames.put("isUpdate", new vm3.a("isUpdate", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysFrames = new HashSet<>(0);
        final HashSet _indicesFrames = new HashSet<>(0);
        final vm3 _infoFrames = new vm3("frames", _columnsFrames, _foreignKeysFrames, _indicesFrames);
        final vm3 _existingFrames = vm3.a(_db, "frames");
        if (!_infoFrames.equals(_existingFrames)) {
          return new ty2.c(false, "frames(com.dorvetor.photoframe.api.model.frames.Frames).\n"
                  + " Expected:\n" + _infoFrames + "\n"
                  + " Found:\n" + _existingFrames);
        }
        final HashMap<String, vm3.a> _columnsFrameCategory = new HashMap<String, vm3.a>(10);
        _columnsFrameCategory.put("frameCategoryId", new vm3.a("frameCategoryId", "TEXT", true, 1, null, 1));
        _columnsFrameCategory.put("name", new vm3.a("name", "TEXT", true, 0, null, 1));
        _columnsFrameCategory.put("priority", new vm3.a("priority", "INTEGER", true, 0, null, 1));
        _columnsFrameCategory.put("logoUrl", new vm3.a("logoUrl", "TEXT", true, 0, null, 1));
        _columnsFrameCategory.put("logoThumbnailUrl", new vm3.a("logoThumbnailUrl", "TEXT", true, 0, null, 1));
        _columnsFrameCategory.put("homeUrl", new vm3.a("homeUrl", "TEXT", false, 0, null, 1));
        _columnsFrameCategory.put("homeThumbnailUrl", new vm3.a("homeThumbnailUrl", "TEXT", false, 0, null, 1));
        _columnsFrameCategory.put("isRepresent", new vm3.a("isRepresent", "INTEGER", true, 0, null, 1));
        _columnsFrameCategory.put("totalPhoto", new vm3.a("totalPhoto", "INTEGER", true, 0, null, 1));
        _columnsFrameCategory.put("language", new vm3.a("language", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysFrameCategory = new HashSet<>(0);
        final HashSet _indicesFrameCategory = new HashSet<>(0);
        final vm3 _infoFrameCategory = new vm3("frame_category", _columnsFrameCategory, _foreignKeysFrameCategory, _indicesFrameCategory);
        final vm3 _existingFrameCategory = vm3.a(_db, "frame_category");
        if (!_infoFrameCategory.equals(_existingFrameCategory)) {
          return new ty2.c(false, "frame_category(com.dorvetor.photoframe.api.model.frame.FrameCategory).\n"
                  + " Expected:\n" + _infoFrameCategory + "\n"
                  + " Found:\n" + _existingFrameCategory);
        }
        final HashMap<String, vm3.a> _columnsBackgroundCategory = new HashMap<String, vm3.a>(19);
        _columnsBackgroundCategory.put("backgroundCategoryId", new vm3.a("backgroundCategoryId", "TEXT", true, 1, null, 1));
        _columnsBackgroundCategory.put("name", new vm3.a("name", "TEXT", true, 0, null, 1));
        _columnsBackgroundCategory.put("priority", new vm3.a("priority", "INTEGER", true, 0, null, 1));
        _columnsBackgroundCategory.put("type", new vm3.a("type", "INTEGER", true, 0, null, 1));
        _columnsBackgroundCategory.put("thumb", new vm3.a("thumb", "TEXT", true, 0, null, 1));
        _columnsBackgroundCategory.put("logoUrl", new vm3.a("logoUrl", "TEXT", true, 0, null, 1));
        _columnsBackgroundCategory.put("logoThumbnailUrl", new vm3.a("logoThumbnailUrl", "TEXT", true, 0, null, 1));
        _columnsBackgroundCategory.put("homeUrl", new vm3.a("homeUrl", "TEXT", false, 0, null, 1));
        _columnsBackgroundCategory.put("homeThumbnailUrl", new vm3.a("homeThumbnailUrl", "TEXT", false, 0, null, 1));
        _columnsBackgroundCategory.put("isRepresent", new vm3.a("isRepresent", "INTEGER", true, 0, null, 1));
        _columnsBackgroundCategory.put("backgroundColor", new vm3.a("backgroundColor", "TEXT", false, 0, null, 1));
        _columnsBackgroundCategory.put("totalItems", new vm3.a("totalItems", "INTEGER", true, 0, null, 1));
        _columnsBackgroundCategory.put("zipFileUrl", new vm3.a("zipFileUrl", "TEXT", false, 0, null, 1));
        _columnsBackgroundCategory.put("zipFileAutoUrl", new vm3.a("zipFileAutoUrl", "TEXT", false, 0, null, 1));
        _columnsBackgroundCategory.put("levelVip", new vm3.a("levelVip", "INTEGER", true, 0, null, 1));
        _columnsBackgroundCategory.put("levelVipShow", new vm3.a("levelVipShow", "INTEGER", true, 0, "-1", 1));
        _columnsBackgroundCategory.put("isDownloaded", new vm3.a("isDownloaded", "INTEGER", true, 0, null, 1));
        // The default is written as "false" because the SQL says DEFAULT false. Keep the spelling
        // identical in both places rather than switching one of them to 0.
        _columnsBackgroundCategory.put("isUpdate", new vm3.a("isUpdate", "INTEGER", true, 0, "false", 1));
        _columnsBackgroundCategory.put("timeDownload", new vm3.a("timeDownload", "INTEGER", true, 0, "0", 1));
        final HashSet _foreignKeysBackgroundCategory = new HashSet<>(0);
        final HashSet _indicesBackgroundCategory = new HashSet<>(0);
        final vm3 _infoBackgroundCategory = new vm3("background_category", _columnsBackgroundCategory, _foreignKeysBackgroundCategory, _indicesBackgroundCategory);
        final vm3 _existingBackgroundCategory = vm3.a(_db, "background_category");
        if (!_infoBackgroundCategory.equals(_existingBackgroundCategory)) {
          return new ty2.c(false, "background_category(com.dorvetor.photoframe.api.model.background.BackgroundCategory).\n"
                  + " Expected:\n" + _infoBackgroundCategory + "\n"
                  + " Found:\n" + _existingBackgroundCategory);
        }
        final HashMap<String, vm3.a> _columnsBackground = new HashMap<String, vm3.a>(5);
        _columnsBackground.put("backgroundId", new vm3.a("backgroundId", "TEXT", true, 1, null, 1));
        _columnsBackground.put("backgroundCategoryId", new vm3.a("backgroundCategoryId", "TEXT", true, 0, null, 1));
        _columnsBackground.put("isActive", new vm3.a("isActive", "INTEGER", true, 0, null, 1));
        _columnsBackground.put("imageUrl", new vm3.a("imageUrl", "TEXT", true, 0, null, 1));
        _columnsBackground.put("imageThumbnailUrl", new vm3.a("imageThumbnailUrl", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysBackground = new HashSet<>(0);
        final HashSet _indicesBackground = new HashSet<>(0);
        final vm3 _infoBackground = new vm3("background", _columnsBackground, _foreignKeysBackground, _indicesBackground);
        final vm3 _existingBackground = vm3.a(_db, "background");
        if (!_infoBackground.equals(_existingBackground)) {
          return new ty2.c(false, "background(com.dorvetor.photoframe.api.model.background.Background).\n"
                  + " Expected:\n" + _infoBackground + "\n"
                  + " Found:\n" + _existingBackground);
        }
        final HashMap<String, vm3.a> _columnsStickerCategory = new HashMap<String, vm3.a>(18);
        _columnsStickerCategory.put("stickerCategoryId", new vm3.a("stickerCategoryId", "TEXT", true, 1, null, 1));
        _columnsStickerCategory.put("categoryName", new vm3.a("categoryName", "TEXT", true, 0, null, 1));
        _columnsStickerCategory.put("priority", new vm3.a("priority", "INTEGER", true, 0, null, 1));
        _columnsStickerCategory.put("thumb", new vm3.a("thumb", "TEXT", true, 0, null, 1));
        _columnsStickerCategory.put("categoryLogo", new vm3.a("categoryLogo", "TEXT", true, 0, null, 1));
        _columnsStickerCategory.put("categoryThumbnail", new vm3.a("categoryThumbnail", "TEXT", true, 0, null, 1));
        _columnsStickerCategory.put("homeUrl", new vm3.a("homeUrl", "TEXT", false, 0, null, 1));
        _columnsStickerCategory.put("homeThumbnailUrl", new vm3.a("homeThumbnailUrl", "TEXT", false, 0, null, 1));
        _columnsStickerCategory.put("isRepresent", new vm3.a("isRepresent", "INTEGER", true, 0, null, 1));
        _columnsStickerCategory.put("backgroundColor", new vm3.a("backgroundColor", "TEXT", false, 0, null, 1));
        _columnsStickerCategory.put("totalItems", new vm3.a("totalItems", "INTEGER", true, 0, null, 1));
        _columnsStickerCategory.put("zipFileUrl", new vm3.a("zipFileUrl", "TEXT", false, 0, null, 1));
        _columnsStickerCategory.put("zipFileAutoUrl", new vm3.a("zipFileAutoUrl", "TEXT", false, 0, null, 1));
        _columnsStickerCategory.put("levelVip", new vm3.a("levelVip", "INTEGER", true, 0, null, 1));
        _columnsStickerCategory.put("levelVipShow", new vm3.a("levelVipShow", "INTEGER", true, 0, "-1", 1));
        _columnsStickerCategory.put("isDownloaded", new vm3.a("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsStickerCategory.put("isUpdate", new vm3.a("isUpdate", "INTEGER", true, 0, "false", 1));
        _columnsStickerCategory.put("timeDownload", new vm3.a("timeDownload", "INTEGER", true, 0, "0", 1));
        final HashSet _foreignKeysStickerCategory = new HashSet<>(0);
        final HashSet _indicesStickerCategory = new HashSet<>(0);
        final vm3 _infoStickerCategory = new vm3("sticker_category", _columnsStickerCategory, _foreignKeysStickerCategory, _indicesStickerCategory);
        final vm3 _existingStickerCategory = vm3.a(_db, "sticker_category");
        if (!_infoStickerCategory.equals(_existingStickerCategory)) {
          return new ty2.c(false, "sticker_category(com.dorvetor.photoframe.api.model.sticker.StickerCategory).\n"
                  + " Expected:\n" + _infoStickerCategory + "\n"
                  + " Found:\n" + _existingStickerCategory);
        }
        final HashMap<String, vm3.a> _columnsItemSticker = new HashMap<String, vm3.a>(7);
        _columnsItemSticker.put("stickerId", new vm3.a("stickerId", "TEXT", true, 1, null, 1));
        _columnsItemSticker.put("stickerCategoryId", new vm3.a("stickerCategoryId", "TEXT", true, 0, null, 1));
        _columnsItemSticker.put("temp", new vm3.a("temp", "TEXT", true, 0, null, 1));
        _columnsItemSticker.put("thumb", new vm3.a("thumb", "TEXT", true, 0, null, 1));
        _columnsItemSticker.put("imageUrl", new vm3.a("imageUrl", "TEXT", true, 0, null, 1));
        _columnsItemSticker.put("imageThumbnailUrl", new vm3.a("imageThumbnailUrl", "TEXT", true, 0, null, 1));
        _columnsItemSticker.put("isAsset", new vm3.a("isAsset", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysItemSticker = new HashSet<>(0);
        final HashSet _indicesItemSticker = new HashSet<>(0);
        final vm3 _infoItemSticker = new vm3("item_sticker", _columnsItemSticker, _foreignKeysItemSticker, _indicesItemSticker);
        final vm3 _existingItemSticker = vm3.a(_db, "item_sticker");
        if (!_infoItemSticker.equals(_existingItemSticker)) {
          return new ty2.c(false, "item_sticker(com.dorvetor.photoframe.api.model.sticker.ItemSticker).\n"
                  + " Expected:\n" + _infoItemSticker + "\n"
                  + " Found:\n" + _existingItemSticker);
        }
        final HashMap<String, vm3.a> _columnsFrameCollageCategory = new HashMap<String, vm3.a>(6);
        _columnsFrameCollageCategory.put("id", new vm3.a("id", "TEXT", true, 1, null, 1));
        _columnsFrameCollageCategory.put("name", new vm3.a("name", "TEXT", true, 0, null, 1));
        _columnsFrameCollageCategory.put("priority", new vm3.a("priority", "INTEGER", true, 0, null, 1));
        _columnsFrameCollageCategory.put("logoUrl", new vm3.a("logoUrl", "TEXT", true, 0, null, 1));
        _columnsFrameCollageCategory.put("logoThumbnailUrl", new vm3.a("logoThumbnailUrl", "TEXT", true, 0, null, 1));
        _columnsFrameCollageCategory.put("thumb", new vm3.a("thumb", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysFrameCollageCategory = new HashSet<>(0);
        final HashSet _indicesFrameCollageCategory = new HashSet<>(0);
        final vm3 _infoFrameCollageCategory = new vm3("frame_collage_category", _columnsFrameCollageCategory, _foreignKeysFrameCollageCategory, _indicesFrameCollageCategory);
        final vm3 _existingFrameCollageCategory = vm3.a(_db, "frame_collage_category");
        if (!_infoFrameCollageCategory.equals(_existingFrameCollageCategory)) {
          return new ty2.c(false, "frame_collage_category(com.dorvetor.photoframe.api.model.framecollage.FrameCollageCategory).\n"
                  + " Expected:\n" + _infoFrameCollageCategory + "\n"
                  + " Found:\n" + _existingFrameCollageCategory);
        }
        final HashMap<String, vm3.a> _columnsFrameCollage = new HashMap<String, vm3.a>(11);
        _columnsFrameCollage.put("id", new vm3.a("id", "TEXT", true, 1, null, 1));
        _columnsFrameCollage.put("name", new vm3.a("name", "TEXT", true, 0, null, 1));
        _columnsFrameCollage.put("parentWidth", new vm3.a("parentWidth", "INTEGER", true, 0, null, 1));
        _columnsFrameCollage.put("parentHeight", new vm3.a("parentHeight", "INTEGER", true, 0, null, 1));
        _columnsFrameCollage.put("imageThumbUrl", new vm3.a("imageThumbUrl", "TEXT", true, 0, null, 1));
        _columnsFrameCollage.put("thumb", new vm3.a("thumb", "TEXT", true, 0, null, 1));
        _columnsFrameCollage.put("zipFileUrl", new vm3.a("zipFileUrl", "TEXT", true, 0, null, 1));
        _columnsFrameCollage.put("frameCollageCategoryId", new vm3.a("frameCollageCategoryId", "TEXT", true, 0, null, 1));
        _columnsFrameCollage.put("isDownloaded", new vm3.a("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsFrameCollage.put("listPartImage", new vm3.a("listPartImage", "TEXT", true, 0, "''", 1));
        _columnsFrameCollage.put("isUpdate", new vm3.a("isUpdate", "INTEGER", true, 0, "false", 1));
        final HashSet _foreignKeysFrameCollage = new HashSet<>(0);
        final HashSet _indicesFrameCollage = new HashSet<>(0);
        final vm3 _infoFrameCollage = new vm3("frame_collage", _columnsFrameCollage, _foreignKeysFrameCollage, _indicesFrameCollage);
        final vm3 _existingFrameCollage = vm3.a(_db, "frame_collage");
        if (!_infoFrameCollage.equals(_existingFrameCollage)) {
          return new ty2.c(false, "frame_collage(com.dorvetor.photoframe.api.model.framecollage.FrameCollage).\n"
                  + " Expected:\n" + _infoFrameCollage + "\n"
                  + " Found:\n" + _existingFrameCollage);
        }
        final HashMap<String, vm3.a> _columnsFont = new HashMap<String, vm3.a>(10);
        _columnsFont.put("id", new vm3.a("id", "TEXT", true, 1, null, 1));
        _columnsFont.put("name", new vm3.a("name", "TEXT", true, 0, null, 1));
        _columnsFont.put("fontUrl", new vm3.a("fontUrl", "TEXT", true, 0, null, 1));
        _columnsFont.put("imageUrl", new vm3.a("imageUrl", "TEXT", true, 0, null, 1));
        _columnsFont.put("fontPath", new vm3.a("fontPath", "TEXT", true, 0, null, 1));
        _columnsFont.put("thumb", new vm3.a("thumb", "TEXT", true, 0, null, 1));
        _columnsFont.put("isRepresent", new vm3.a("isRepresent", "INTEGER", true, 0, null, 1));
        _columnsFont.put("isDownloaded", new vm3.a("isDownloaded", "INTEGER", true, 0, null, 1));
        // Only font gives levelVip a default ("0"). levelVip in frame, frames, background_category
        // and sticker_category has none, so the flags in each map differ on purpose.
        _columnsFont.put("levelVip", new vm3.a("levelVip", "INTEGER", true, 0, "0", 1));
        _columnsFont.put("isUpdate", new vm3.a("isUpdate", "INTEGER", true, 0, "false", 1));
        final HashSet _foreignKeysFont = new HashSet<>(0);
        final HashSet _indicesFont = new HashSet<>(0);
        final vm3 _infoFont = new vm3("font", _columnsFont, _foreignKeysFont, _indicesFont);
        final vm3 _existingFont = vm3.a(_db, "font");
        if (!_infoFont.equals(_existingFont)) {
          return new ty2.c(false, "font(com.dorvetor.photoframe.api.model.font.Font).\n"
                  + " Expected:\n" + _infoFont + "\n"
                  + " Found:\n" + _existingFont);
        }
        final HashMap<String, vm3.a> _columnsFontOffline = new HashMap<String, vm3.a>(4);
        _columnsFontOffline.put("id", new vm3.a("id", "TEXT", true, 1, null, 1));
        _columnsFontOffline.put("fontPath", new vm3.a("fontPath", "TEXT", true, 0, null, 1));
        _columnsFontOffline.put("thumb", new vm3.a("thumb", "TEXT", true, 0, null, 1));
        _columnsFontOffline.put("isAsset", new vm3.a("isAsset", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysFontOffline = new HashSet<>(0);
        final HashSet _indicesFontOffline = new HashSet<>(0);
        final vm3 _infoFontOffline = new vm3("font_offline", _columnsFontOffline, _foreignKeysFontOffline, _indicesFontOffline);
        final vm3 _existingFontOffline = vm3.a(_db, "font_offline");
        if (!_infoFontOffline.equals(_existingFontOffline)) {
          return new ty2.c(false, "font_offline(com.dorvetor.photoframe.api.model.font.FontOffline).\n"
                  + " Expected:\n" + _infoFontOffline + "\n"
                  + " Found:\n" + _existingFontOffline);
        }
        final HashMap<String, vm3.a> _columnsPresetCategory = new HashMap<String, vm3.a>(9);
        _columnsPresetCategory.put("id", new vm3.a("id", "TEXT", true, 1, null, 1));
        _columnsPresetCategory.put("language", new vm3.a("language", "TEXT", true, 0, null, 1));
        _columnsPresetCategory.put("iconRes", new vm3.a("iconRes", "INTEGER", true, 0, null, 1));
        _columnsPresetCategory.put("textRes", new vm3.a("textRes", "INTEGER", true, 0, null, 1));
        _columnsPresetCategory.put("name", new vm3.a("name", "TEXT", true, 0, null, 1));
        _columnsPresetCategory.put("priority", new vm3.a("priority", "INTEGER", true, 0, null, 1));
        _columnsPresetCategory.put("logoUrl", new vm3.a("logoUrl", "TEXT", false, 0, null, 1));
        _columnsPresetCategory.put("logoThumbnailUrl", new vm3.a("logoThumbnailUrl", "TEXT", false, 0, null, 1));
        _columnsPresetCategory.put("totalItems", new vm3.a("totalItems", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPresetCategory = new HashSet<>(0);
        final HashSet _indicesPresetCategory = new HashSet<>(0);
        final vm3 _infoPresetCategory = new vm3("preset_category", _columnsPresetCategory, _foreignKeysPresetCategory, _indicesPresetCategory);
        final vm3 _existingPresetCategory = vm3.a(_db, "preset_category");
        if (!_infoPresetCategory.equals(_existingPresetCategory)) {
          return new ty2.c(false, "preset_category(com.dorvetor.photoframe.api.model.preset.TextPresetCategory).\n"
                  + " Expected:\n" + _infoPresetCategory + "\n"
                  + " Found:\n" + _existingPresetCategory);
        }
        final HashMap<String, vm3.a> _columnsPreset = new HashMap<String, vm3.a>(13);
        _columnsPreset.put("id", new vm3.a("id", "TEXT", true, 1, null, 1));
        _columnsPreset.put("presetCategoryId", new vm3.a("presetCategoryId", "TEXT", true, 0, null, 1));
        _columnsPreset.put("url", new vm3.a("url", "TEXT", true, 0, null, 1));
        _columnsPreset.put("thumbUrl", new vm3.a("thumbUrl", "TEXT", true, 0, null, 1));
        _columnsPreset.put("zipFileUrl", new vm3.a("zipFileUrl", "TEXT", true, 0, null, 1));
        _columnsPreset.put("isDownloaded", new vm3.a("isDownloaded", "INTEGER", true, 0, "false", 1));
        _columnsPreset.put("textPresetData", new vm3.a("textPresetData", "TEXT", true, 0, "''", 1));
        _columnsPreset.put("path", new vm3.a("path", "TEXT", true, 0, null, 1));
        _columnsPreset.put("thumb", new vm3.a("thumb", "TEXT", true, 0, null, 1));
        _columnsPreset.put("textFontPath", new vm3.a("textFontPath", "TEXT", true, 0, null, 1));
        _columnsPreset.put("textFontThumb", new vm3.a("textFontThumb", "TEXT", true, 0, null, 1));
        _columnsPreset.put("isAsset", new vm3.a("isAsset", "INTEGER", true, 0, "false", 1));
        _columnsPreset.put("isUpdate", new vm3.a("isUpdate", "INTEGER", true, 0, "false", 1));
        final HashSet _foreignKeysPreset = new HashSet<>(0);
        final HashSet _indicesPreset = new HashSet<>(0);
        final vm3 _infoPreset = new vm3("preset", _columnsPreset, _foreignKeysPreset, _indicesPreset);
        final vm3 _existingPreset = vm3.a(_db, "preset");
        if (!_infoPreset.equals(_existingPreset)) {
          return new ty2.c(false, "preset(com.dorvetor.photoframe.api.model.preset.TextPreset).\n"
                  + " Expected:\n" + _infoPreset + "\n"
                  + " Found:\n" + _existingPreset);
        }
        final HashMap<String, vm3.a> _columnsEditor = new HashMap<String, vm3.a>(9);
        _columnsEditor.put("id", new vm3.a("id", "INTEGER", true, 1, null, 1));
        _columnsEditor.put("templateList", new vm3.a("templateList", "TEXT", true, 0, null, 1));
        _columnsEditor.put("border", new vm3.a("border", "TEXT", true, 0, null, 1));
        _columnsEditor.put("backgroundEditor", new vm3.a("backgroundEditor", "TEXT", true, 0, null, 1));
        _columnsEditor.put("ratio", new vm3.a("ratio", "TEXT", true, 0, null, 1));
        _columnsEditor.put("wR", new vm3.a("wR", "REAL", true, 0, "1.0", 1));
        _columnsEditor.put("hR", new vm3.a("hR", "REAL", true, 0, "1.0", 1));
        _columnsEditor.put("fontPath", new vm3.a("fontPath", "TEXT", false, 0, null, 1));
        _columnsEditor.put("stickerCategoryId", new vm3.a("stickerCategoryId", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysEditor = new HashSet<>(0);
        final HashSet _indicesEditor = new HashSet<>(0);
        final vm3 _infoEditor = new vm3("editor", _columnsEditor, _foreignKeysEditor, _indicesEditor);
        final vm3 _existingEditor = vm3.a(_db, "editor");
        if (!_infoEditor.equals(_existingEditor)) {
          return new ty2.c(false, "editor(com.dorvetor.photoframe.api.model.editor.Editor).\n"
                  + " Expected:\n" + _infoEditor + "\n"
                  + " Found:\n" + _existingEditor);
        }
        // 38 is id plus 37 content columns. There are eleven groups of base, Last and Version
        // columns, and four of those groups also have a Language column: 11 × 3 + 4 = 37.
        final HashMap<String, vm3.a> _columnsVersion = new HashMap<String, vm3.a>(38);
        _columnsVersion.put("id", new vm3.a("id", "INTEGER", true, 1, null, 1));
        _columnsVersion.put("photo", new vm3.a("photo", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoLast", new vm3.a("photoLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoVersion", new vm3.a("photoVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("photoCategory", new vm3.a("photoCategory", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoCategoryLast", new vm3.a("photoCategoryLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoCategoryLanguage", new vm3.a("photoCategoryLanguage", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoCategoryVersion", new vm3.a("photoCategoryVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("photoSticker", new vm3.a("photoSticker", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoStickerLast", new vm3.a("photoStickerLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoStickerVersion", new vm3.a("photoStickerVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("photoStickerCategory", new vm3.a("photoStickerCategory", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoStickerCategoryLast", new vm3.a("photoStickerCategoryLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("photoStickerCategoryVersion", new vm3.a("photoStickerCategoryVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("font", new vm3.a("font", "TEXT", true, 0, null, 1));
        _columnsVersion.put("fontLast", new vm3.a("fontLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("fontVersion", new vm3.a("fontVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("sticker", new vm3.a("sticker", "TEXT", true, 0, null, 1));
        _columnsVersion.put("stickerLast", new vm3.a("stickerLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("stickerVersion", new vm3.a("stickerVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("stickerCategory", new vm3.a("stickerCategory", "TEXT", true, 0, null, 1));
        _columnsVersion.put("stickerCategoryLast", new vm3.a("stickerCategoryLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("stickerCategoryLanguage", new vm3.a("stickerCategoryLanguage", "TEXT", true, 0, null, 1));
        _columnsVersion.put("stickerCategoryVersion", new vm3.a("stickerCategoryVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("background", new vm3.a("background", "TEXT", true, 0, null, 1));
        _columnsVersion.put("backgroundLast", new vm3.a("backgroundLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("backgroundVersion", new vm3.a("backgroundVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("backgroundCategory", new vm3.a("backgroundCategory", "TEXT", true, 0, null, 1));
        _columnsVersion.put("backgroundCategoryLast", new vm3.a("backgroundCategoryLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("backgroundCategoryLanguage", new vm3.a("backgroundCategoryLanguage", "TEXT", true, 0, null, 1));
        _columnsVersion.put("backgroundCategoryVersion", new vm3.a("backgroundCategoryVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("presetText", new vm3.a("presetText", "TEXT", true, 0, null, 1));
        _columnsVersion.put("presetTextLast", new vm3.a("presetTextLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("presetTextVersion", new vm3.a("presetTextVersion", "TEXT", true, 0, "''", 1));
        _columnsVersion.put("presetTextCategory", new vm3.a("presetTextCategory", "TEXT", true, 0, null, 1));
        _columnsVersion.put("presetTextCategoryLast", new vm3.a("presetTextCategoryLast", "TEXT", true, 0, null, 1));
        _columnsVersion.put("presetTextCategoryLanguage", new vm3.a("presetTextCategoryLanguage", "TEXT", true, 0, null, 1));
        _columnsVersion.put("presetTextCategoryVersion", new vm3.a("presetTextCategoryVersion", "TEXT", true, 0, "''", 1));
        final HashSet _foreignKeysVersion = new HashSet<>(0);
        final HashSet _indicesVersion = new HashSet<>(0);
        final vm3 _infoVersion = new vm3("version", _columnsVersion, _foreignKeysVersion, _indicesVersion);
        final vm3 _existingVersion = vm3.a(_db, "version");
        if (!_infoVersion.equals(_existingVersion)) {
          return new ty2.c(false, "version(com.dorvetor.photoframe.api.model.modelversion.Version).\n"
                  + " Expected:\n" + _infoVersion + "\n"
                  + " Found:\n" + _existingVersion);
        }
        // This line is reached only when every one of the fifteen tables compared equal.
        return new ty2.c(true, null);
      }
    }, "7fa0d1edf931d328b264a73771dac318", "c39b6e06350f58e87382a022b6f8cc15");
    final yk3.b.a _builder = yk3.b.a(config.a);
    final yk3.b _config = _builder.c(config.b)
        .b(_openCallback)
        .a();
    final yk3 _helper = config.c.a(_config);
    return _helper;
  }

  @Override
  public androidx.room.c g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must be the same fifteen tables created in a(), listed in the same order. No
    // shadow tables or views are declared, so both maps stay empty.
    return new androidx.room.c(this, _shadowTablesMap, _viewTables, "frame","frames","frame_category","background_category","background","sticker_category","item_sticker","frame_collage_category","frame_collage","font","font_offline","preset_category","preset","editor","version");
  }

  @Override
  public Map q() {
    // Each DAO interface maps to the converter list reported by its implementation. FontDao,
    // EditorDao, VersionDao and FontOfflineDao take emptyList() instead of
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
    _typeConvertersMap.put(FontDao.class, FontDao_Impl.emptyList());
    _typeConvertersMap.put(PresetCategoryDao.class, PresetCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PresetDao.class, PresetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EditorDao.class, EditorDao_Impl.emptyList());
    _typeConvertersMap.put(VersionDao.class, VersionDao_Impl.emptyList());
    _typeConvertersMap.put(FontOfflineDao.class, FontOfflineDao_Impl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set p() {
    // No auto-migration specs are declared, so a new empty set is returned on every call.
    final HashSet _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List j(Map autoMigrationSpecs) {
    // Ten consecutive steps run from 4→5 to 13→14, each starting where the previous one ends. A
    // gap in the chain leaves versions below the gap without a path to 14. For example, a file at
    // version 7 needs 7_8 through 13_14, seven steps. Nothing in this list starts below 4.
    final List _autoMigrations = new ArrayList<>();
    _autoMigrations.add(new FrameDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_5_6_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_6_7_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_7_8_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_8_9_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_9_10_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_10_11_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_11_12_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_12_13_Impl());
    _autoMigrations.add(new FrameDatabase_AutoMigration_13_14_Impl());
    return _autoMigrations;
  }

  /**
   * The unsynchronized read on the fast path relies on the field being volatile, so a thread that
   * sees a non-null value sees a fully built instance. The second null check inside the lock stops
   * two threads that both missed the fast path from creating two instances. The lock is this,
   * shared by all fifteen getters, so first-time creation of different DAOs happens one at a time.
   * Every later call returns the same instance.
   */
  @Override
  public FrameDao getFrameDao() {
    if (_frameDao != null) {
      return _frameDao;
    } else {
      synchronized(this) {
        if(_frameDao == null) {
          _frameDao = new FrameDao_Impl(this);
        }
        return _frameDao;
      }
    }
  }

  @Override
  public FramesDao getFramesDao() {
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

  @Override
  public FrameCategoryDao getFrameCategoryDao() {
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

  @Override
  public BackgroundCategoryDao getBackgroundCategoryDao() {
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

  @Override
  public BackgroundDao getBackgroundDao() {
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

  @Override
  public StickerCategoryDao getStickerCategoryDao() {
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

  @Override
  public StickerDao getStickerDao() {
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

  @Override
  public FrameCollageCategoryDao getFrameCollageCategoryDao() {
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

  @Override
  public FrameCollageDao getFrameCollageDao() {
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

  @Override
  public FontDao getFontDao() {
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

  @Override
  public FontOfflineDao getFontOfflineDao() {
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

  @Override
  public PresetCategoryDao getPresetCategoryDao() {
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

  @Override
  public PresetDao getPresetDao() {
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

  @Override
  public EditorDao getEditorDao() {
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

  @Override
  public VersionDao getVersionDao() {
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

/*
 * Maps Frames objects to rows of the frames table and back through Room. Writes go through three
 * statement adapters built once in the constructor. insert and insertAll use the insertion adapter
 * inside a blocking transaction, while delete, update and upsert suspend through Room's coroutine
 * helpers. Reads build a Frames either from the single row of getById or from each row of
 * observeAll via __readFrames, turning text columns back into objects through Converters and 0/1
 * integers back into booleans. All paths share __db, and every bind and read must keep the column
 * order of the SQL strings and of the Frames constructor.
 */
package com.dorvetor.photoframe.api.database.frames;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvetor.photoframe.api.database.Converters;
import com.dorvetor.photoframe.api.model.frame.DataCoordinates;
import com.dorvetor.photoframe.api.model.frame.DataStickerCoordinates;
import com.dorvetor.photoframe.api.model.frame.ImageSupport;
import com.dorvetor.photoframe.api.model.frames.DataPresetText;
import com.dorvetor.photoframe.api.model.frames.DataUploadPresetText;
import com.dorvetor.photoframe.api.model.frames.Frames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Frames rows live in table `frames`, matched by `frameId`. The coordinate, preset-text, category
 * and image-support columns are JSON text written and read through Converters.
 */
public final class FramesDao_Impl implements FramesDao {
  /**
   * The database every query and adapter runs against; its transactions and its invalidation
   * tracker are what let writes here refresh the LiveData from observeAll.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert; its SQL uses OR IGNORE, so a row that conflicts with an existing one
   * is skipped and the existing row stays as it was.
   */
  private final EntityInsertionAdapter<Frames> __insertionAdapterOfFrames;

  /**
   * Deletes by frameId only; every other field of the passed Frames is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Frames> __deletionAdapterOfFrames;

  /**
   * Rewrites all twenty columns of each row whose frameId equals the passed object's frameId.
   */
  private final EntityDeletionOrUpdateAdapter<Frames> __updateAdapterOfFrames;

  /**
   * Each adapter pairs one SQL string with a bind method, and the parameter numbers used in bind
   * must follow the column list of that same SQL string.
   */
  public FramesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrames = new EntityInsertionAdapter<Frames>(__db) {
      @Override
      public String createQuery() {
        // Twenty placeholders, one per listed column; bind fills them 1 to 20 in this order, so
        // moving or adding a column here needs the same change in bind.
        return "INSERT OR IGNORE INTO `frames` (`frameId`,`name`,`levelVip`,`levelVipShow`,`numberFrame`,`numberIndex`,`imageUrl`,`imageThumbnailUrl`,`thumb`,`temp`,`imageWidth`,`imageHeight`,`imageSupport`,`dataCoordinates`,`dataStickerCoordinates`,`dataPresetText`,`dataUploadPresetText`,`categoriesIds`,`isDownloaded`,`isUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Frames value) {
        // Nullable strings bind SQL NULL explicitly because bindString does not accept a null
        // value.
        if (value.getFrameId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFrameId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Int fields are primitives, so they bind with no null check; bindLong widens each value
        // without loss.
        stmt.bindLong(3, value.getLevelVip());
        stmt.bindLong(4, value.getLevelVipShow());
        stmt.bindLong(5, value.getNumberFrame());
        stmt.bindLong(6, value.getNumberIndex());
        if (value.getImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageUrl());
        }
        if (value.getImageThumbnailUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImageThumbnailUrl());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumb());
        }
        if (value.getTemp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTemp());
        }
        stmt.bindLong(11, value.getImageWidth());
        stmt.bindLong(12, value.getImageHeight());
        // Structured fields are turned into text by Converters before binding, and a null result
        // from a converter is stored as SQL NULL.
        final String _tmp_13 = Converters.INSTANCE.imageSupportToString(value.getImageSupport());
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
        final String _tmp_14 = Converters.INSTANCE.dataCoordinatesToString(value.getDataCoordinates());
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_14);
        }
        final String _tmp_15 = Converters.INSTANCE.dataStickerCoordinatesToString(value.getDataStickerCoordinates());
        if (_tmp_15 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_15);
        }
        final String _tmp_16 = Converters.INSTANCE.dataPresetTextToString(value.getDataPresetText());
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_16);
        }
        final String _tmp_17 = Converters.INSTANCE.dataUploadPresetTextToString(value.getDataUploadPresetText());
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        final String _tmp_18 = Converters.INSTANCE.categoriesIdsToString(value.getCategoriesIds());
        if (_tmp_18 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_18);
        }
        final int _tmp_19;
        // Booleans are stored as 1 or 0; the read paths treat any nonzero value as true.
        _tmp_19 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(19, _tmp_19);
        final int _tmp_20;
        _tmp_20 = value.isUpdate() ? 1 : 0;
        stmt.bindLong(20, _tmp_20);
      }
    };
    this.__deletionAdapterOfFrames = new EntityDeletionOrUpdateAdapter<Frames>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `frames` WHERE `frameId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Frames value) {
        // A null frameId binds NULL, and frameId = NULL is never true in SQL, so such a delete
        // removes nothing.
        if (value.getFrameId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFrameId());
        }
      }
    };
    this.__updateAdapterOfFrames = new EntityDeletionOrUpdateAdapter<Frames>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement; after the 20 SET
        // values, the 21st placeholder is the WHERE key.
        return "UPDATE OR ABORT `frames` SET `frameId` = ?,`name` = ?,`levelVip` = ?,`levelVipShow` = ?,`numberFrame` = ?,`numberIndex` = ?,`imageUrl` = ?,`imageThumbnailUrl` = ?,`thumb` = ?,`temp` = ?,`imageWidth` = ?,`imageHeight` = ?,`imageSupport` = ?,`dataCoordinates` = ?,`dataStickerCoordinates` = ?,`dataPresetText` = ?,`dataUploadPresetText` = ?,`categoriesIds` = ?,`isDownloaded` = ?,`isUpdate` = ? WHERE `frameId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Frames value) {
        if (value.getFrameId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFrameId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getLevelVip());
        stmt.bindLong(4, value.getLevelVipShow());
        stmt.bindLong(5, value.getNumberFrame());
        stmt.bindLong(6, value.getNumberIndex());
        if (value.getImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageUrl());
        }
        if (value.getImageThumbnailUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImageThumbnailUrl());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumb());
        }
        if (value.getTemp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTemp());
        }
        stmt.bindLong(11, value.getImageWidth());
        stmt.bindLong(12, value.getImageHeight());
        final String _tmp_13 = Converters.INSTANCE.imageSupportToString(value.getImageSupport());
        if (_tmp_13 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_13);
        }
        final String _tmp_14 = Converters.INSTANCE.dataCoordinatesToString(value.getDataCoordinates());
        if (_tmp_14 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_14);
        }
        final String _tmp_15 = Converters.INSTANCE.dataStickerCoordinatesToString(value.getDataStickerCoordinates());
        if (_tmp_15 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_15);
        }
        final String _tmp_16 = Converters.INSTANCE.dataPresetTextToString(value.getDataPresetText());
        if (_tmp_16 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_16);
        }
        final String _tmp_17 = Converters.INSTANCE.dataUploadPresetTextToString(value.getDataUploadPresetText());
        if (_tmp_17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_17);
        }
        final String _tmp_18 = Converters.INSTANCE.categoriesIdsToString(value.getCategoriesIds());
        if (_tmp_18 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_18);
        }
        final int _tmp_19;
        _tmp_19 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(19, _tmp_19);
        final int _tmp_20;
        _tmp_20 = value.isUpdate() ? 1 : 0;
        stmt.bindLong(20, _tmp_20);
        // Parameter 21 is the WHERE key and reuses the frameId already bound as parameter 1, so an
        // update never changes a row's key; a null frameId matches no row and the update counts 0.
        if (value.getFrameId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getFrameId());
        }
      }
    };
  }

  /**
   * No converter classes are listed; every conversion here calls Converters.INSTANCE directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final Frames obj) {
    // Room's guard against calling this blocking method from a coroutine context that belongs to a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under OR IGNORE a skipped row is reported as -1 instead of a new row id.
      final long _result = __insertionAdapterOfFrames.insertAndReturnId(obj);
      // Must come before endTransaction; without it endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on exception, so an error from a converter or a bind leaves no open
      // transaction and no partial write.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends Frames> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per element in input order, with -1 for each element skipped by OR IGNORE; for
      // example, three frames where the second conflicts give [id, -1, id]. The whole list is one
      // transaction, so an exception on any element undoes every row written before it.
      final List<Long> _result = __insertionAdapterOfFrames.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final Frames obj, final Continuation<? super Unit> continuation) {
    // CoroutinesRoom.execute suspends the caller while the callable runs; the true flag marks the
    // work as a transactional write.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Removes whatever row matches obj's frameId; a missing row is not an error and the call
          // still completes with Unit.
          __deletionAdapterOfFrames.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final Frames obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // handle returns the number of rows changed, so the result counts rows whose frameId
        // matched, and 0 means nothing was updated.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfFrames.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final Frames obj, final Continuation<? super Integer> continuation) {
    // Runs the interface's default upsert body inside withTransaction, so the DAO calls it makes
    // commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FramesDao.DefaultImpls.upsert(FramesDao_Impl.this, obj, __cont), continuation);
  }

  @Override
  public Object getById(final String frameId, final Continuation<? super Frames> continuation) {
    // Same query as the interface annotation, with :frameId turned into the single positional
    // parameter.
    final String _sql = "SELECT * FROM frames WHERE frameId = ? LIMIT 1";
    // Takes a pooled statement sized for one argument; release in the finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which no equality test matches, so the lookup returns null.
    if (frameId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, frameId);
    }
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read with no transaction around it.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Frames>() {
      @Override
      public Frames call() throws Exception {
        // LIMIT 1 means at most one row is ever read from this cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per call; getColumnIndexOrThrow throws
          // when the result lacks a column, so a schema mismatch fails loudly instead of reading
          // the wrong field.
          final int _cursorIndexOfFrameId = CursorUtil.getColumnIndexOrThrow(_cursor, "frameId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLevelVip = CursorUtil.getColumnIndexOrThrow(_cursor, "levelVip");
          final int _cursorIndexOfLevelVipShow = CursorUtil.getColumnIndexOrThrow(_cursor, "levelVipShow");
          final int _cursorIndexOfNumberFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "numberFrame");
          final int _cursorIndexOfNumberIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "numberIndex");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfImageThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnailUrl");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
          final int _cursorIndexOfImageSupport = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSupport");
          final int _cursorIndexOfDataCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCoordinates");
          final int _cursorIndexOfDataStickerCoordinates = CursorUtil.getColumnIndexOrThrow(_cursor, "dataStickerCoordinates");
          final int _cursorIndexOfDataPresetText = CursorUtil.getColumnIndexOrThrow(_cursor, "dataPresetText");
          final int _cursorIndexOfDataUploadPresetText = CursorUtil.getColumnIndexOrThrow(_cursor, "dataUploadPresetText");
          final int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
          final Frames _result;
          // moveToFirst is false on an empty result, which is how an unknown frameId becomes a
          // null return.
          if (_cursor.moveToFirst()) {
            final String _tmpFrameId;
            if (_cursor.isNull(_cursorIndexOfFrameId)) {
              _tmpFrameId = null;
            } else {
              _tmpFrameId = _cursor.getString(_cursorIndexOfFrameId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpLevelVip;
            // Int columns are read without a null check because Frames takes primitive ints for
            // them.
            _tmpLevelVip = _cursor.getInt(_cursorIndexOfLevelVip);
            final int _tmpLevelVipShow;
            _tmpLevelVipShow = _cursor.getInt(_cursorIndexOfLevelVipShow);
            final int _tmpNumberFrame;
            _tmpNumberFrame = _cursor.getInt(_cursorIndexOfNumberFrame);
            final int _tmpNumberIndex;
            _tmpNumberIndex = _cursor.getInt(_cursorIndexOfNumberIndex);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final String _tmpImageThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfImageThumbnailUrl)) {
              _tmpImageThumbnailUrl = null;
            } else {
              _tmpImageThumbnailUrl = _cursor.getString(_cursorIndexOfImageThumbnailUrl);
            }
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            final String _tmpTemp;
            if (_cursor.isNull(_cursorIndexOfTemp)) {
              _tmpTemp = null;
            } else {
              _tmpTemp = _cursor.getString(_cursorIndexOfTemp);
            }
            final int _tmpImageWidth;
            _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            final int _tmpImageHeight;
            _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            final ImageSupport _tmpImageSupport;
            // Each structured column is read as nullable text first and handed to Converters even
            // when it is NULL, so the converter decides what a missing value becomes.
            final String _tmpImageSupport_str;
            if (_cursor.isNull(_cursorIndexOfImageSupport)) {
              _tmpImageSupport_str = null;
            } else {
              _tmpImageSupport_str = _cursor.getString(_cursorIndexOfImageSupport);
            }
            _tmpImageSupport = Converters.INSTANCE.toImageSupport(_tmpImageSupport_str);
            final List<DataCoordinates> _tmpDataCoordinates;
            final String _tmpDataCoordinates_str;
            if (_cursor.isNull(_cursorIndexOfDataCoordinates)) {
              _tmpDataCoordinates_str = null;
            } else {
              _tmpDataCoordinates_str = _cursor.getString(_cursorIndexOfDataCoordinates);
            }
            _tmpDataCoordinates = Converters.INSTANCE.toDataCoordinates(_tmpDataCoordinates_str);
            final List<DataStickerCoordinates> _tmpDataStickerCoordinates;
            final String _tmpDataStickerCoordinates_str;
            if (_cursor.isNull(_cursorIndexOfDataStickerCoordinates)) {
              _tmpDataStickerCoordinates_str = null;
            } else {
              _tmpDataStickerCoordinates_str = _cursor.getString(_cursorIndexOfDataStickerCoordinates);
            }
            _tmpDataStickerCoordinates = Converters.INSTANCE.toDataStickerCoordinates(_tmpDataStickerCoordinates_str);
            final List<DataPresetText> _tmpDataPresetText;
            final String _tmpDataPresetText_str;
            if (_cursor.isNull(_cursorIndexOfDataPresetText)) {
              _tmpDataPresetText_str = null;
            } else {
              _tmpDataPresetText_str = _cursor.getString(_cursorIndexOfDataPresetText);
            }
            _tmpDataPresetText = Converters.INSTANCE.toDataPresetTexts(_tmpDataPresetText_str);
            final List<DataUploadPresetText> _tmpDataUploadPresetText;
            final String _tmpDataUploadPresetText_str;
            if (_cursor.isNull(_cursorIndexOfDataUploadPresetText)) {
              _tmpDataUploadPresetText_str = null;
            } else {
              _tmpDataUploadPresetText_str = _cursor.getString(_cursorIndexOfDataUploadPresetText);
            }
            _tmpDataUploadPresetText = Converters.INSTANCE.toDataUploadPresetTexts(_tmpDataUploadPresetText_str);
            final List<String> _tmpCategoriesIds;
            final String _tmpCategoriesIds_str;
            if (_cursor.isNull(_cursorIndexOfCategoriesIds)) {
              _tmpCategoriesIds_str = null;
            } else {
              _tmpCategoriesIds_str = _cursor.getString(_cursorIndexOfCategoriesIds);
            }
            _tmpCategoriesIds = Converters.INSTANCE.toCategoriesIds(_tmpCategoriesIds_str);
            final boolean _tmpIsDownloaded;
            final int _tmpIsDownloaded_int;
            _tmpIsDownloaded_int = _cursor.getInt(_cursorIndexOfIsDownloaded);
            // Any nonzero value counts as true: both 1 and 5 give true, and only 0 gives false.
            _tmpIsDownloaded = _tmpIsDownloaded_int != 0;
            final boolean _tmpIsUpdate;
            final int _tmpIsUpdate_int;
            _tmpIsUpdate_int = _cursor.getInt(_cursorIndexOfIsUpdate);
            _tmpIsUpdate = _tmpIsUpdate_int != 0;
            // Arguments are passed by position, so their order must match the Frames constructor
            // exactly.
            _result = new Frames(_tmpFrameId, _tmpName, _tmpLevelVip, _tmpLevelVipShow, _tmpNumberFrame, _tmpNumberIndex, _tmpImageUrl, _tmpImageThumbnailUrl, _tmpThumb, _tmpTemp, _tmpImageWidth, _tmpImageHeight, _tmpImageSupport, _tmpDataCoordinates, _tmpDataStickerCoordinates, _tmpDataPresetText, _tmpDataUploadPresetText, _tmpCategoriesIds, _tmpIsDownloaded, _tmpIsUpdate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement return it to the pool; both run even if
          // a converter throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<Frames>> observeAll() {
    // The query has no arguments, so the statement is acquired with zero bindings and reused for
    // every refresh.
    final String _sql = "SELECT * FROM frames ORDER BY numberIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the callable whenever the frames table is reported changed, so each
    // write through the adapters above pushes a fresh list to active observers; false means the
    // query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"frames"}, false, new Callable<List<Frames>>() {
      @Override
      public List<Frames> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Presized from the row count; an empty table yields an empty list, never null.
          final List<Frames> _result = new ArrayList<Frames>(_cursor.getCount());
          // Rows arrive in numberIndex order; rows with equal numberIndex have no guaranteed order
          // relative to each other.
          while (_cursor.moveToNext()) {
            _result.add(__readFrames(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Every refresh reuses the statement, so it is released only when this callable is
      // collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads one nullable text column by name; SQL NULL becomes a Java null without calling
   * getString.
   */
  private static String __string(final Cursor _cursor, final String _column) {
    final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, _column);
    return _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  /**
   * Builds one Frames from the cursor's current row. Unlike getById, it looks up every column
   * index by name on each call, so a list of n rows does twenty lookups per row. The argument
   * order must follow the Frames constructor, and the columns it reads must match the column list
   * of the insert SQL.
   */
  private static Frames __readFrames(final Cursor _cursor) {
    return new Frames(__string(_cursor, "frameId"), __string(_cursor, "name"),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "levelVip")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "levelVipShow")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "numberFrame")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "numberIndex")),
        __string(_cursor, "imageUrl"), __string(_cursor, "imageThumbnailUrl"), __string(_cursor, "thumb"),
        __string(_cursor, "temp"),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight")),
        Converters.INSTANCE.toImageSupport(__string(_cursor, "imageSupport")),
        Converters.INSTANCE.toDataCoordinates(__string(_cursor, "dataCoordinates")),
        Converters.INSTANCE.toDataStickerCoordinates(__string(_cursor, "dataStickerCoordinates")),
        Converters.INSTANCE.toDataPresetTexts(__string(_cursor, "dataPresetText")),
        Converters.INSTANCE.toDataUploadPresetTexts(__string(_cursor, "dataUploadPresetText")),
        Converters.INSTANCE.toCategoriesIds(__string(_cursor, "categoriesIds")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded")) != 0,
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate")) != 0);
  }
}

/*
 * Maps each BackgroundCategory to one row of 19 columns, in a fixed order that the insert, the
 * update and both reads must keep in step. Blocking inserts run on the calling thread in their own
 * transaction. Delete, update and getById run through Room's coroutine executor. Upsert wraps
 * BaseDao's insert-then-update in one suspending transaction. observeAll returns LiveData that
 * queries again whenever the table changes. Strings are bound as text or NULL, ints and longs as
 * integers, and booleans as 1 or 0.
 */
package com.dorvetor.photoframe.api.database.background;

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

import com.dorvetor.photoframe.api.model.background.BackgroundCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Background categories live in table `background_category`, matched by `backgroundCategoryId`.
 */
public final class BackgroundCategoryDao_Impl implements BackgroundCategoryDao {
  /**
   * Every statement here uses this database's connection, transactions and invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Binds one entity per execution of the INSERT OR IGNORE statement and reports the resulting row
   * id.
   */
  private final EntityInsertionAdapter<BackgroundCategory> __insertionAdapterOfBackgroundCategory;

  /**
   * Binds only the key of the passed entity for the DELETE statement.
   */
  private final EntityDeletionOrUpdateAdapter<BackgroundCategory> __deletionAdapterOfBackgroundCategory;

  /**
   * Binds all 19 fields plus the key again for the UPDATE statement.
   */
  private final EntityDeletionOrUpdateAdapter<BackgroundCategory> __updateAdapterOfBackgroundCategory;

  /**
   * Builds the three adapters once for each DAO instance, and every later call reuses them.
   */
  public BackgroundCategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBackgroundCategory = new EntityInsertionAdapter<BackgroundCategory>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE turns an insert whose key already exists into a no-op whose row id is -1,
        // which BaseDao.upsert relies on to fall back to update.
        return "INSERT OR IGNORE INTO `background_category` (`backgroundCategoryId`,`name`,`priority`,`type`,`thumb`,`logoUrl`,`logoThumbnailUrl`,`homeUrl`,`homeThumbnailUrl`,`isRepresent`,`backgroundColor`,`totalItems`,`zipFileUrl`,`zipFileAutoUrl`,`levelVip`,`levelVipShow`,`isDownloaded`,`isUpdate`,`timeDownload`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final BackgroundCategory value) {
        // Nullable strings go through bindNull, because bindString does not accept null.
        if (value.getBackgroundCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBackgroundCategoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Primitive fields need no null check and are widened to long.
        stmt.bindLong(3, value.getPriority());
        stmt.bindLong(4, value.getType());
        if (value.getThumb() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumb());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogoUrl());
        }
        if (value.getLogoThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogoThumbnailUrl());
        }
        if (value.getHomeUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHomeUrl());
        }
        if (value.getHomeThumbnailUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHomeThumbnailUrl());
        }
        final int _tmp_10;
        // Stores the boolean as 1 or 0; the reads below treat any non-zero value as true.
        _tmp_10 = value.isRepresent() ? 1 : 0;
        stmt.bindLong(10, _tmp_10);
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBackgroundColor());
        }
        stmt.bindLong(12, value.getTotalItems());
        if (value.getZipFileUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getZipFileUrl());
        }
        if (value.getZipFileAutoUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getZipFileAutoUrl());
        }
        stmt.bindLong(15, value.getLevelVip());
        stmt.bindLong(16, value.getLevelVipShow());
        final int _tmp_17;
        _tmp_17 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(17, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.isUpdate() ? 1 : 0;
        stmt.bindLong(18, _tmp_18);
        // timeDownload is bound as a long, matching the getLong read below.
        stmt.bindLong(19, value.getTimeDownload());
      }
    };
    this.__deletionAdapterOfBackgroundCategory = new EntityDeletionOrUpdateAdapter<BackgroundCategory>(__db) {
      @Override
      public String createQuery() {
        // Only the key decides which row goes, so the other fields of the passed object are
        // ignored, and a key with no row deletes nothing.
        return "DELETE FROM `background_category` WHERE `backgroundCategoryId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final BackgroundCategory value) {
        if (value.getBackgroundCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBackgroundCategoryId());
        }
      }
    };
    this.__updateAdapterOfBackgroundCategory = new EntityDeletionOrUpdateAdapter<BackgroundCategory>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure stop the statement with an error instead of skipping
        // it; every column, the key included, is rewritten.
        return "UPDATE OR ABORT `background_category` SET `backgroundCategoryId` = ?,`name` = ?,`priority` = ?,`type` = ?,`thumb` = ?,`logoUrl` = ?,`logoThumbnailUrl` = ?,`homeUrl` = ?,`homeThumbnailUrl` = ?,`isRepresent` = ?,`backgroundColor` = ?,`totalItems` = ?,`zipFileUrl` = ?,`zipFileAutoUrl` = ?,`levelVip` = ?,`levelVipShow` = ?,`isDownloaded` = ?,`isUpdate` = ?,`timeDownload` = ? WHERE `backgroundCategoryId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final BackgroundCategory value) {
        if (value.getBackgroundCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBackgroundCategoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getPriority());
        stmt.bindLong(4, value.getType());
        if (value.getThumb() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumb());
        }
        if (value.getLogoUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogoUrl());
        }
        if (value.getLogoThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogoThumbnailUrl());
        }
        if (value.getHomeUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHomeUrl());
        }
        if (value.getHomeThumbnailUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHomeThumbnailUrl());
        }
        final int _tmp_10;
        _tmp_10 = value.isRepresent() ? 1 : 0;
        stmt.bindLong(10, _tmp_10);
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBackgroundColor());
        }
        stmt.bindLong(12, value.getTotalItems());
        if (value.getZipFileUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getZipFileUrl());
        }
        if (value.getZipFileAutoUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getZipFileAutoUrl());
        }
        stmt.bindLong(15, value.getLevelVip());
        stmt.bindLong(16, value.getLevelVipShow());
        final int _tmp_17;
        _tmp_17 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(17, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.isUpdate() ? 1 : 0;
        stmt.bindLong(18, _tmp_18);
        stmt.bindLong(19, value.getTimeDownload());
        // Position 20 is the WHERE key, taken from the same object, so only the row with the
        // object's own key changes; an object not yet stored updates 0 rows.
        if (value.getBackgroundCategoryId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBackgroundCategoryId());
        }
      }
    };
  }

  /**
   * Empty because none of this table's columns need the database's type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final BackgroundCategory obj) {
    // A blocking call on the caller's thread; beginTransaction rejects the main thread, since
    // FrameDatabase's builder does not allow main-thread queries.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row id, or -1 when OR IGNORE skipped a duplicate key.
      final long _result = __insertionAdapterOfBackgroundCategory.insertAndReturnId(obj);
      // Marked successful only after the insert; if the insert throws, endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends BackgroundCategory> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id per element in list order, with -1 for each skipped duplicate; all rows commit
      // together or none do.
      final List<Long> _result = __insertionAdapterOfBackgroundCategory.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final BackgroundCategory obj, final Continuation<? super Unit> continuation) {
    // With true, the work runs in Room's transaction dispatcher away from the caller's thread, and
    // the coroutine resumes when it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the DELETE for the key bound by the deletion adapter.
          __deletionAdapterOfBackgroundCategory.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final BackgroundCategory obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // handle returns the rows changed, so the result is 1 when the key exists and 0 when it
        // does not.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfBackgroundCategory.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final BackgroundCategory obj, final Continuation<? super Integer> continuation) {
    // Runs BaseDao's default upsert inside withTransaction, so the insert attempt and the fallback
    // update commit together; the result is -1 when the insert added the row and otherwise the
    // number of rows updated.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> BackgroundCategoryDao.DefaultImpls.upsert(BackgroundCategoryDao_Impl.this, obj, __cont), continuation);
  }

  @Override
  public Object getById(final String backgroundCategoryId, final Continuation<? super BackgroundCategory> continuation) {
    // LIMIT 1 keeps the first match, and since the key is unique there is at most one.
    final String _sql = "SELECT * FROM background_category WHERE backgroundCategoryId = ? LIMIT 1";
    // The statement comes from a shared pool and must be released after use, which the finally
    // block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and "= NULL" never matches in SQL, so that call returns null.
    if (backgroundCategoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, backgroundCategoryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read with no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BackgroundCategory>() {
      @Override
      public BackgroundCategory call() throws Exception {
        // The cursor is read directly instead of being copied into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query; a missing column throws, which
          // signals that the table no longer matches the entity.
          final int _cursorIndexOfBackgroundCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundCategoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfLogoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoThumbnailUrl");
          final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "homeUrl");
          final int _cursorIndexOfHomeThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "homeThumbnailUrl");
          final int _cursorIndexOfIsRepresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepresent");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfTotalItems = CursorUtil.getColumnIndexOrThrow(_cursor, "totalItems");
          final int _cursorIndexOfZipFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFileUrl");
          final int _cursorIndexOfZipFileAutoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFileAutoUrl");
          final int _cursorIndexOfLevelVip = CursorUtil.getColumnIndexOrThrow(_cursor, "levelVip");
          final int _cursorIndexOfLevelVipShow = CursorUtil.getColumnIndexOrThrow(_cursor, "levelVipShow");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
          final int _cursorIndexOfTimeDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDownload");
          final BackgroundCategory _result;
          // Only the first row is read, and an empty cursor gives a null result.
          if (_cursor.moveToFirst()) {
            final String _tmpBackgroundCategoryId;
            if (_cursor.isNull(_cursorIndexOfBackgroundCategoryId)) {
              _tmpBackgroundCategoryId = null;
            } else {
              _tmpBackgroundCategoryId = _cursor.getString(_cursorIndexOfBackgroundCategoryId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpPriority;
            // getInt returns 0 for a NULL column, so int fields never come back null.
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpLogoThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfLogoThumbnailUrl)) {
              _tmpLogoThumbnailUrl = null;
            } else {
              _tmpLogoThumbnailUrl = _cursor.getString(_cursorIndexOfLogoThumbnailUrl);
            }
            final String _tmpHomeUrl;
            if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
              _tmpHomeUrl = null;
            } else {
              _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
            }
            final String _tmpHomeThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfHomeThumbnailUrl)) {
              _tmpHomeThumbnailUrl = null;
            } else {
              _tmpHomeThumbnailUrl = _cursor.getString(_cursorIndexOfHomeThumbnailUrl);
            }
            final boolean _tmpIsRepresent;
            final int _tmpIsRepresent_int;
            // Any non-zero stored value reads as true, so 1 and 2 both give true.
            _tmpIsRepresent_int = _cursor.getInt(_cursorIndexOfIsRepresent);
            _tmpIsRepresent = _tmpIsRepresent_int != 0;
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final int _tmpTotalItems;
            _tmpTotalItems = _cursor.getInt(_cursorIndexOfTotalItems);
            final String _tmpZipFileUrl;
            if (_cursor.isNull(_cursorIndexOfZipFileUrl)) {
              _tmpZipFileUrl = null;
            } else {
              _tmpZipFileUrl = _cursor.getString(_cursorIndexOfZipFileUrl);
            }
            final String _tmpZipFileAutoUrl;
            if (_cursor.isNull(_cursorIndexOfZipFileAutoUrl)) {
              _tmpZipFileAutoUrl = null;
            } else {
              _tmpZipFileAutoUrl = _cursor.getString(_cursorIndexOfZipFileAutoUrl);
            }
            final int _tmpLevelVip;
            _tmpLevelVip = _cursor.getInt(_cursorIndexOfLevelVip);
            final int _tmpLevelVipShow;
            _tmpLevelVipShow = _cursor.getInt(_cursorIndexOfLevelVipShow);
            final boolean _tmpIsDownloaded;
            final int _tmpIsDownloaded_int;
            _tmpIsDownloaded_int = _cursor.getInt(_cursorIndexOfIsDownloaded);
            _tmpIsDownloaded = _tmpIsDownloaded_int != 0;
            final boolean _tmpIsUpdate;
            final int _tmpIsUpdate_int;
            _tmpIsUpdate_int = _cursor.getInt(_cursorIndexOfIsUpdate);
            _tmpIsUpdate = _tmpIsUpdate_int != 0;
            final long _tmpTimeDownload;
            _tmpTimeDownload = _cursor.getLong(_cursorIndexOfTimeDownload);
            // Constructor arguments follow the column order; changing the fields of
            // BackgroundCategory means this call and the one in observeAll must change with them.
            _result = new BackgroundCategory(_tmpBackgroundCategoryId, _tmpName, _tmpPriority, _tmpType, _tmpThumb, _tmpLogoUrl, _tmpLogoThumbnailUrl, _tmpHomeUrl, _tmpHomeThumbnailUrl, _tmpIsRepresent, _tmpBackgroundColor, _tmpTotalItems, _tmpZipFileUrl, _tmpZipFileAutoUrl, _tmpLevelVip, _tmpLevelVipShow, _tmpIsDownloaded, _tmpIsUpdate, _tmpTimeDownload);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor and returns the pooled statement on every path, including exceptions
          // thrown while mapping.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<BackgroundCategory>> observeAll() {
    // ORDER BY priority is ascending, and rows with equal priority come in no guaranteed order.
    final String _sql = "SELECT * FROM background_category ORDER BY priority";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData has active observers, the callable runs again each time
    // background_category is invalidated; false means no transaction wraps the read.
    return __db.getInvalidationTracker().createLiveData(new String[]{"background_category"}, false, new Callable<List<BackgroundCategory>>() {
      @Override
      public List<BackgroundCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBackgroundCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundCategoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfLogoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoThumbnailUrl");
          final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "homeUrl");
          final int _cursorIndexOfHomeThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "homeThumbnailUrl");
          final int _cursorIndexOfIsRepresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepresent");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfTotalItems = CursorUtil.getColumnIndexOrThrow(_cursor, "totalItems");
          final int _cursorIndexOfZipFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFileUrl");
          final int _cursorIndexOfZipFileAutoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFileAutoUrl");
          final int _cursorIndexOfLevelVip = CursorUtil.getColumnIndexOrThrow(_cursor, "levelVip");
          final int _cursorIndexOfLevelVipShow = CursorUtil.getColumnIndexOrThrow(_cursor, "levelVipShow");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
          final int _cursorIndexOfTimeDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDownload");
          // Sized from the cursor's row count, so an empty table gives an empty list, never null.
          final List<BackgroundCategory> _result = new ArrayList<BackgroundCategory>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          while (_cursor.moveToNext()) {
            final BackgroundCategory _item;
            final String _tmpBackgroundCategoryId;
            if (_cursor.isNull(_cursorIndexOfBackgroundCategoryId)) {
              _tmpBackgroundCategoryId = null;
            } else {
              _tmpBackgroundCategoryId = _cursor.getString(_cursorIndexOfBackgroundCategoryId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpLogoThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfLogoThumbnailUrl)) {
              _tmpLogoThumbnailUrl = null;
            } else {
              _tmpLogoThumbnailUrl = _cursor.getString(_cursorIndexOfLogoThumbnailUrl);
            }
            final String _tmpHomeUrl;
            if (_cursor.isNull(_cursorIndexOfHomeUrl)) {
              _tmpHomeUrl = null;
            } else {
              _tmpHomeUrl = _cursor.getString(_cursorIndexOfHomeUrl);
            }
            final String _tmpHomeThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfHomeThumbnailUrl)) {
              _tmpHomeThumbnailUrl = null;
            } else {
              _tmpHomeThumbnailUrl = _cursor.getString(_cursorIndexOfHomeThumbnailUrl);
            }
            final boolean _tmpIsRepresent;
            final int _tmpIsRepresent_int;
            _tmpIsRepresent_int = _cursor.getInt(_cursorIndexOfIsRepresent);
            _tmpIsRepresent = _tmpIsRepresent_int != 0;
            final String _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
            }
            final int _tmpTotalItems;
            _tmpTotalItems = _cursor.getInt(_cursorIndexOfTotalItems);
            final String _tmpZipFileUrl;
            if (_cursor.isNull(_cursorIndexOfZipFileUrl)) {
              _tmpZipFileUrl = null;
            } else {
              _tmpZipFileUrl = _cursor.getString(_cursorIndexOfZipFileUrl);
            }
            final String _tmpZipFileAutoUrl;
            if (_cursor.isNull(_cursorIndexOfZipFileAutoUrl)) {
              _tmpZipFileAutoUrl = null;
            } else {
              _tmpZipFileAutoUrl = _cursor.getString(_cursorIndexOfZipFileAutoUrl);
            }
            final int _tmpLevelVip;
            _tmpLevelVip = _cursor.getInt(_cursorIndexOfLevelVip);
            final int _tmpLevelVipShow;
            _tmpLevelVipShow = _cursor.getInt(_cursorIndexOfLevelVipShow);
            final boolean _tmpIsDownloaded;
            final int _tmpIsDownloaded_int;
            _tmpIsDownloaded_int = _cursor.getInt(_cursorIndexOfIsDownloaded);
            _tmpIsDownloaded = _tmpIsDownloaded_int != 0;
            final boolean _tmpIsUpdate;
            final int _tmpIsUpdate_int;
            _tmpIsUpdate_int = _cursor.getInt(_cursorIndexOfIsUpdate);
            _tmpIsUpdate = _tmpIsUpdate_int != 0;
            final long _tmpTimeDownload;
            _tmpTimeDownload = _cursor.getLong(_cursorIndexOfTimeDownload);
            // Same constructor order as in getById; one entity is built per row.
            _item = new BackgroundCategory(_tmpBackgroundCategoryId, _tmpName, _tmpPriority, _tmpType, _tmpThumb, _tmpLogoUrl, _tmpLogoThumbnailUrl, _tmpHomeUrl, _tmpHomeThumbnailUrl, _tmpIsRepresent, _tmpBackgroundColor, _tmpTotalItems, _tmpZipFileUrl, _tmpZipFileAutoUrl, _tmpLevelVip, _tmpLevelVipShow, _tmpIsDownloaded, _tmpIsUpdate, _tmpTimeDownload);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is reused by every rerun, so it is released only when this callable is
      // garbage collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

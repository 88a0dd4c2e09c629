/*
 * Reads and writes StickerCategory objects through Room. Writes use three adapters built once in
 * the constructor. insertCategories reuses the same insert adapter as insert and insertAll, so
 * every insert path skips ids that are already stored. hasCategories and getById suspend on a
 * pooled query that is released after one run. observeAll gives Room's invalidation tracker a
 * query that reruns whenever the table changes and pushes each result to a LiveData. Both read
 * paths rebuild each object through its 18-argument constructor, mapping NULL text to null and 0/1
 * integers to booleans.
 */
package com.dorvetor.photoframe.api.database.sticker;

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

import com.dorvetor.photoframe.api.model.sticker.StickerCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Sticker categories live in table `sticker_category`, matched by `stickerCategoryId`.
 */
public final class StickerCategoryDao_Impl implements StickerCategoryDao {
  private final RoomDatabase __db;

  /**
   * The column order of the insert adapter fixes bind indexes 1 to 18, from stickerCategoryId to
   * timeDownload. The update adapter repeats that order.
   */
  private final EntityInsertionAdapter<StickerCategory> __insertionAdapterOfStickerCategory;

  private final EntityDeletionOrUpdateAdapter<StickerCategory> __deletionAdapterOfStickerCategory;

  private final EntityDeletionOrUpdateAdapter<StickerCategory> __updateAdapterOfStickerCategory;

  public StickerCategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerCategory = new EntityInsertionAdapter<StickerCategory>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps an already stored category, including its isDownloaded, isUpdate and
        // timeDownload, when the same id is inserted again; that insert reports -1.
        return "INSERT OR IGNORE INTO `sticker_category` (`stickerCategoryId`,`categoryName`,`priority`,`thumb`,`categoryLogo`,`categoryThumbnail`,`homeUrl`,`homeThumbnailUrl`,`isRepresent`,`backgroundColor`,`totalItems`,`zipFileUrl`,`zipFileAutoUrl`,`levelVip`,`levelVipShow`,`isDownloaded`,`isUpdate`,`timeDownload`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final StickerCategory value) {
        // Each nullable text field binds SQL NULL when its value is null.
        if (value.getStickerCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStickerCategoryId());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryName());
        }
        // priority, totalItems, levelVip and levelVipShow are primitives and are always bound as
        // integers.
        stmt.bindLong(3, value.getPriority());
        if (value.getThumb() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumb());
        }
        if (value.getCategoryLogo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategoryLogo());
        }
        if (value.getCategoryThumbnail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategoryThumbnail());
        }
        if (value.getHomeUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHomeUrl());
        }
        if (value.getHomeThumbnailUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHomeThumbnailUrl());
        }
        // isRepresent is stored as 1 for true and 0 for false, the same as isDownloaded and
        // isUpdate below.
        final int _tmp_9;
        _tmp_9 = value.isRepresent() ? 1 : 0;
        stmt.bindLong(9, _tmp_9);
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBackgroundColor());
        }
        stmt.bindLong(11, value.getTotalItems());
        if (value.getZipFileUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZipFileUrl());
        }
        if (value.getZipFileAutoUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getZipFileAutoUrl());
        }
        stmt.bindLong(14, value.getLevelVip());
        stmt.bindLong(15, value.getLevelVipShow());
        final int _tmp_16;
        _tmp_16 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(16, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.isUpdate() ? 1 : 0;
        stmt.bindLong(17, _tmp_17);
        // timeDownload is bound as a long and read back with getLong, so its full 64-bit value
        // survives the round trip.
        stmt.bindLong(18, value.getTimeDownload());
      }
    };
    this.__deletionAdapterOfStickerCategory = new EntityDeletionOrUpdateAdapter<StickerCategory>(__db) {
      @Override
      public String createQuery() {
        // Delete matches only on stickerCategoryId, so an id that is not stored deletes nothing
        // and raises no error.
        return "DELETE FROM `sticker_category` WHERE `stickerCategoryId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final StickerCategory value) {
        if (value.getStickerCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStickerCategoryId());
        }
      }
    };
    this.__updateAdapterOfStickerCategory = new EntityDeletionOrUpdateAdapter<StickerCategory>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all 18 columns of the row whose id equals parameter 19. OR ABORT turns a
        // constraint violation into an exception that rolls back the transaction.
        return "UPDATE OR ABORT `sticker_category` SET `stickerCategoryId` = ?,`categoryName` = ?,`priority` = ?,`thumb` = ?,`categoryLogo` = ?,`categoryThumbnail` = ?,`homeUrl` = ?,`homeThumbnailUrl` = ?,`isRepresent` = ?,`backgroundColor` = ?,`totalItems` = ?,`zipFileUrl` = ?,`zipFileAutoUrl` = ?,`levelVip` = ?,`levelVipShow` = ?,`isDownloaded` = ?,`isUpdate` = ?,`timeDownload` = ? WHERE `stickerCategoryId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final StickerCategory value) {
        if (value.getStickerCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStickerCategoryId());
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryName());
        }
        stmt.bindLong(3, value.getPriority());
        if (value.getThumb() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumb());
        }
        if (value.getCategoryLogo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategoryLogo());
        }
        if (value.getCategoryThumbnail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategoryThumbnail());
        }
        if (value.getHomeUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHomeUrl());
        }
        if (value.getHomeThumbnailUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHomeThumbnailUrl());
        }
        final int _tmp_9;
        _tmp_9 = value.isRepresent() ? 1 : 0;
        stmt.bindLong(9, _tmp_9);
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBackgroundColor());
        }
        stmt.bindLong(11, value.getTotalItems());
        if (value.getZipFileUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZipFileUrl());
        }
        if (value.getZipFileAutoUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getZipFileAutoUrl());
        }
        stmt.bindLong(14, value.getLevelVip());
        stmt.bindLong(15, value.getLevelVipShow());
        final int _tmp_16;
        _tmp_16 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(16, _tmp_16);
        final int _tmp_17;
        _tmp_17 = value.isUpdate() ? 1 : 0;
        stmt.bindLong(17, _tmp_17);
        stmt.bindLong(18, value.getTimeDownload());
        // Parameter 19 is the same id as parameter 1, so the key never changes, and an unknown id
        // updates 0 rows.
        if (value.getStickerCategoryId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getStickerCategoryId());
        }
      }
    };
  }

  /**
   * No type converter classes are listed, because every column here is text, an integer or a
   * boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final StickerCategory obj) {
    // This is a blocking call. Room's assertion rejects it from a coroutine that inherited a
    // suspending transaction this thread does not hold.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when a category with this id is already stored.
      final long _result = __insertionAdapterOfStickerCategory.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends StickerCategory> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one rowid per item in list order. For example, ids [a, b] where b is already
      // stored give [ra, -1].
      final List<Long> _result = __insertionAdapterOfStickerCategory.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final StickerCategory obj, final Continuation<? super Unit> continuation) {
    // The true flag runs the deletion on Room's transaction context; the caller suspends until it
    // commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfStickerCategory.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final StickerCategory obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // _total becomes 1 when the id matched a row and stays 0 when it did not.
          _total +=__updateAdapterOfStickerCategory.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final StickerCategory obj, final Continuation<? super Integer> continuation) {
    // Runs the interface's default upsert body inside withTransaction, so all of its steps commit
    // or roll back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> StickerCategoryDao.DefaultImpls.upsert(StickerCategoryDao_Impl.this, obj, __cont), continuation);
  }

  @Override
  public Object hasCategories(final Continuation<? super Boolean> continuation) {
    // EXISTS returns a single row holding 1 when the table has any row, and 0 when it is empty.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM sticker_category)";
    // This pooled query takes no arguments and is released inside the callable once it has run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    // The signal ties the query to the caller's coroutine, so cancelling the coroutine stops the
    // read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs this read without a transaction, off the caller's thread, while the caller
    // suspends.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // The EXISTS query always returns a row, so the value is read from column 0.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // A NULL value gives a null Boolean. Otherwise a non-zero value gives true, so an
            // empty table gives false.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            // This branch applies only if the cursor has no row.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertCategories(final List<StickerCategory> categories, final Continuation<? super List<Long>> continuation) {
    // true runs the insert on Room's transaction context, so the whole list is written in one
    // transaction and suspends the caller until it commits.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns one id per category in list order, with -1 for each category whose id already
          // exists. An empty list gives an empty result.
          final List<Long> _result = __insertionAdapterOfStickerCategory.insertAndReturnIdsList(categories);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getById(final String stickerCategoryId, final Continuation<? super StickerCategory> continuation) {
    // LIMIT 1 stops after the first match, so at most one object is built.
    final String _sql = "SELECT * FROM sticker_category WHERE stickerCategoryId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, which never matches with =, so the call then returns null.
    if (stickerCategoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stickerCategoryId);
    }
    // Cancelling the calling coroutine cancels this query through the signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs without a transaction, off the caller's thread, and the caller suspends until
    // the result is ready.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StickerCategory>() {
      @Override
      public StickerCategory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name. A column missing from the table throws here,
          // before any row is read.
          final int _cursorIndexOfStickerCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerCategoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfCategoryLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryLogo");
          final int _cursorIndexOfCategoryThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryThumbnail");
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
          final StickerCategory _result;
          // With no matching row, moveToFirst is false and the result stays null.
          if (_cursor.moveToFirst()) {
            final String _tmpStickerCategoryId;
            if (_cursor.isNull(_cursorIndexOfStickerCategoryId)) {
              _tmpStickerCategoryId = null;
            } else {
              _tmpStickerCategoryId = _cursor.getString(_cursorIndexOfStickerCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            // Integer columns use getInt directly, so a stored NULL would read as 0.
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            final String _tmpCategoryLogo;
            if (_cursor.isNull(_cursorIndexOfCategoryLogo)) {
              _tmpCategoryLogo = null;
            } else {
              _tmpCategoryLogo = _cursor.getString(_cursorIndexOfCategoryLogo);
            }
            final String _tmpCategoryThumbnail;
            if (_cursor.isNull(_cursorIndexOfCategoryThumbnail)) {
              _tmpCategoryThumbnail = null;
            } else {
              _tmpCategoryThumbnail = _cursor.getString(_cursorIndexOfCategoryThumbnail);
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
            // Booleans come back through an int: any non-zero value means true, matching the 1
            // written by bind.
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
            // timeDownload is read as a long, matching the bindLong used when it was written.
            _tmpTimeDownload = _cursor.getLong(_cursorIndexOfTimeDownload);
            // The constructor takes all 18 values in column order. Adding or reordering a column
            // means changing both this call and the one in observeAll.
            _result = new StickerCategory(_tmpStickerCategoryId, _tmpCategoryName, _tmpPriority, _tmpThumb, _tmpCategoryLogo, _tmpCategoryThumbnail, _tmpHomeUrl, _tmpHomeThumbnailUrl, _tmpIsRepresent, _tmpBackgroundColor, _tmpTotalItems, _tmpZipFileUrl, _tmpZipFileAutoUrl, _tmpLevelVip, _tmpLevelVipShow, _tmpIsDownloaded, _tmpIsUpdate, _tmpTimeDownload);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when building the object
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<StickerCategory>> observeAll() {
    // Ascending priority: for example, stored priorities 3, 1 and 2 come out as 1, 2, 3. Rows with
    // equal priority have no fixed order.
    final String _sql = "SELECT * FROM sticker_category ORDER BY priority";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the sticker_category table and reruns this callable whenever the table
    // changes while the LiveData has active observers. false means the reads run without a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sticker_category"}, false, new Callable<List<StickerCategory>>() {
      @Override
      public List<StickerCategory> call() throws Exception {
        // Runs on Room's query thread for every refresh and reuses the same statement each time,
        // which is why the statement is not released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStickerCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerCategoryId");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfCategoryLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryLogo");
          final int _cursorIndexOfCategoryThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryThumbnail");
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
          // The list is presized from the row count, and an empty table emits an empty list.
          final List<StickerCategory> _result = new ArrayList<StickerCategory>(_cursor.getCount());
          // Every row goes through the same per-column mapping as getById, so both readers produce
          // equal objects for the same row.
          while (_cursor.moveToNext()) {
            final StickerCategory _item;
            final String _tmpStickerCategoryId;
            if (_cursor.isNull(_cursorIndexOfStickerCategoryId)) {
              _tmpStickerCategoryId = null;
            } else {
              _tmpStickerCategoryId = _cursor.getString(_cursorIndexOfStickerCategoryId);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            final String _tmpCategoryLogo;
            if (_cursor.isNull(_cursorIndexOfCategoryLogo)) {
              _tmpCategoryLogo = null;
            } else {
              _tmpCategoryLogo = _cursor.getString(_cursorIndexOfCategoryLogo);
            }
            final String _tmpCategoryThumbnail;
            if (_cursor.isNull(_cursorIndexOfCategoryThumbnail)) {
              _tmpCategoryThumbnail = null;
            } else {
              _tmpCategoryThumbnail = _cursor.getString(_cursorIndexOfCategoryThumbnail);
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
            // Same 18-argument constructor and column order as in getById.
            _item = new StickerCategory(_tmpStickerCategoryId, _tmpCategoryName, _tmpPriority, _tmpThumb, _tmpCategoryLogo, _tmpCategoryThumbnail, _tmpHomeUrl, _tmpHomeThumbnailUrl, _tmpIsRepresent, _tmpBackgroundColor, _tmpTotalItems, _tmpZipFileUrl, _tmpZipFileAutoUrl, _tmpLevelVip, _tmpLevelVipShow, _tmpIsDownloaded, _tmpIsUpdate, _tmpTimeDownload);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement has to stay alive for later refreshes.
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when this callable is garbage collected,
      // once the LiveData can no longer rerun it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

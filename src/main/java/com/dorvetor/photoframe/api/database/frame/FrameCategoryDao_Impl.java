/*
 * Stores frame categories through Room and publishes them as an observable list ordered by
 * priority. The constructor builds insert, delete and update adapters over the shared database,
 * and each write runs inside a transaction that commits only once setTransactionSuccessful is
 * reached. insert and insertAll block the caller's thread, while delete, update and upsert suspend
 * through CoroutinesRoom or withTransaction. observeAll gives Room's invalidation tracker a
 * callable that re-reads the whole table whenever frame_category changes, and that callable reuses
 * one query statement for as long as it lives.
 */
package com.dorvetor.photoframe.api.database.frame;

import android.database.Cursor;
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

import com.dorvetor.photoframe.api.model.frame.FrameCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Frame categories live in table `frame_category`, matched by `frameCategoryId`.
 */
public final class FrameCategoryDao_Impl implements FrameCategoryDao {
  /**
   * The single database shared by the adapters, the write methods and the LiveData query.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FrameCategory> __insertionAdapterOfFrameCategory;

  private final EntityDeletionOrUpdateAdapter<FrameCategory> __deletionAdapterOfFrameCategory;

  private final EntityDeletionOrUpdateAdapter<FrameCategory> __updateAdapterOfFrameCategory;

  public FrameCategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrameCategory = new EntityInsertionAdapter<FrameCategory>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: a category that clashes with a stored key or unique constraint is skipped and
        // the stored row stays as it was, so this insert never refreshes an existing category.
        return "INSERT OR IGNORE INTO `frame_category` (`frameCategoryId`,`name`,`priority`,`logoUrl`,`logoThumbnailUrl`,`homeUrl`,`homeThumbnailUrl`,`isRepresent`,`totalPhoto`,`language`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FrameCategory value) {
        if (value.getFrameCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFrameCategoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getPriority());
        if (value.getLogoUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogoUrl());
        }
        if (value.getLogoThumbnailUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogoThumbnailUrl());
        }
        if (value.getHomeUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHomeUrl());
        }
        if (value.getHomeThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHomeThumbnailUrl());
        }
        final int _tmp_8;
        // isRepresent is stored as 1 or 0, and observeAll reads any nonzero value back as true.
        _tmp_8 = value.isRepresent() ? 1 : 0;
        stmt.bindLong(8, _tmp_8);
        stmt.bindLong(9, value.getTotalPhoto());
        if (value.getLanguage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLanguage());
        }
      }
    };
    this.__deletionAdapterOfFrameCategory = new EntityDeletionOrUpdateAdapter<FrameCategory>(__db) {
      @Override
      public String createQuery() {
        // Only frameCategoryId decides which row is deleted; the rest of the object is ignored.
        return "DELETE FROM `frame_category` WHERE `frameCategoryId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FrameCategory value) {
        if (value.getFrameCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFrameCategoryId());
        }
      }
    };
    this.__updateAdapterOfFrameCategory = new EntityDeletionOrUpdateAdapter<FrameCategory>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint clash throws and the enclosing transaction rolls back. All ten
        // columns are rewritten, so every field of the passed object replaces the stored value.
        return "UPDATE OR ABORT `frame_category` SET `frameCategoryId` = ?,`name` = ?,`priority` = ?,`logoUrl` = ?,`logoThumbnailUrl` = ?,`homeUrl` = ?,`homeThumbnailUrl` = ?,`isRepresent` = ?,`totalPhoto` = ?,`language` = ? WHERE `frameCategoryId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FrameCategory value) {
        if (value.getFrameCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFrameCategoryId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getPriority());
        if (value.getLogoUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogoUrl());
        }
        if (value.getLogoThumbnailUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogoThumbnailUrl());
        }
        if (value.getHomeUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHomeUrl());
        }
        if (value.getHomeThumbnailUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHomeThumbnailUrl());
        }
        final int _tmp_8;
        _tmp_8 = value.isRepresent() ? 1 : 0;
        stmt.bindLong(8, _tmp_8);
        stmt.bindLong(9, value.getTotalPhoto());
        if (value.getLanguage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLanguage());
        }
        // Parameter 11 is the WHERE key, read from the same getter as parameter 1. The match is
        // made on the object's current id, and that id is written back unchanged.
        if (value.getFrameCategoryId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFrameCategoryId());
        }
      }
    };
  }

  /**
   * Empty because every column is a String, int or boolean, so no converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final FrameCategory obj) {
    // Room throws if the caller is inside a suspending transaction, because this blocking call
    // would run outside it on the caller's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The new row id, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfFrameCategory.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Reached on success and on exception alike. Without the success mark, endTransaction rolls
      // the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends FrameCategory> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids follow the list order, with -1 for each skipped row: three new rows and one existing
      // row give three row ids and one -1, all committed in one transaction. An empty list gives
      // an empty result.
      final List<Long> _result = __insertionAdapterOfFrameCategory.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final FrameCategory obj, final Continuation<? super Unit> continuation) {
    // true runs the work on Room's transaction executor. The coroutine resumes with Unit after the
    // commit, or with the thrown exception.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deleting a category that is not stored is not an error; the affected-row count is
          // dropped.
          __deletionAdapterOfFrameCategory.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final FrameCategory obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // Evaluates to 1 when a row with this frameCategoryId exists. It stays 0 when none does,
          // so the caller can see that nothing was updated.
          _total +=__updateAdapterOfFrameCategory.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final FrameCategory obj, final Continuation<? super Integer> continuation) {
    // Executes the interface's default upsert inside one suspending transaction, so all of its
    // statements commit or roll back as a unit.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FrameCategoryDao.DefaultImpls.upsert(FrameCategoryDao_Impl.this, obj, __cont), continuation);
  }

  @Override
  public LiveData<List<FrameCategory>> observeAll() {
    // Ascending priority: categories with priority 3, 1 and 2 come out as 1, 2, 3. Rows with equal
    // priority have no fixed order.
    final String _sql = "SELECT * FROM frame_category ORDER BY priority";
    // Acquired once here and reused on every re-run of the callable below, so it must not be
    // released after a single query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the invalidation tracker which changes re-run the query for active
    // observers. false means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"frame_category"}, false, new Callable<List<FrameCategory>>() {
      @Override
      public List<FrameCategory> call() throws Exception {
        // Each run opens a fresh cursor over the full table, so observers always receive the whole
        // list rather than just what changed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name on each run, and a missing column throws rather than
          // shifting values into the wrong fields.
          final int _cursorIndexOfFrameCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCategoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfLogoThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoThumbnailUrl");
          final int _cursorIndexOfHomeUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "homeUrl");
          final int _cursorIndexOfHomeThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "homeThumbnailUrl");
          final int _cursorIndexOfIsRepresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepresent");
          final int _cursorIndexOfTotalPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPhoto");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
          // Pre-sized to the row count. An empty table yields an empty list, not null.
          final List<FrameCategory> _result = new ArrayList<FrameCategory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Arguments follow FrameCategory's constructor order. String columns map SQL NULL to
            // null, and isRepresent is true for any nonzero value.
            _result.add(new FrameCategory(
                _cursor.isNull(_cursorIndexOfFrameCategoryId) ? null : _cursor.getString(_cursorIndexOfFrameCategoryId),
                _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
                _cursor.getInt(_cursorIndexOfPriority),
                _cursor.isNull(_cursorIndexOfLogoUrl) ? null : _cursor.getString(_cursorIndexOfLogoUrl),
                _cursor.isNull(_cursorIndexOfLogoThumbnailUrl) ? null : _cursor.getString(_cursorIndexOfLogoThumbnailUrl),
                _cursor.isNull(_cursorIndexOfHomeUrl) ? null : _cursor.getString(_cursorIndexOfHomeUrl),
                _cursor.isNull(_cursorIndexOfHomeThumbnailUrl) ? null : _cursor.getString(_cursorIndexOfHomeThumbnailUrl),
                _cursor.getInt(_cursorIndexOfIsRepresent) != 0,
                _cursor.getInt(_cursorIndexOfTotalPhoto),
                _cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage)));
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays acquired for the next
          // refresh.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement returns to Room's pool only when this callable is
        // garbage-collected, which ties its lifetime to the LiveData that holds it.
        _statement.release();
      }
    });
  }
}

/*
 * Stores and reads background rows through Room. The constructor builds one insert, one delete and
 * one update adapter over the shared database, and each write method wraps its adapter call in a
 * transaction that commits only once setTransactionSuccessful is reached. insert and insertAll
 * block and run on the caller's thread, while delete, update and upsert suspend through
 * CoroutinesRoom or withTransaction. getBackgrounds runs a one-shot, cancellable query for a
 * category id and maps each cursor row back to a Background, turning the stored 1/0 into isActive.
 */
package com.dorvetor.photoframe.api.database.background;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvetor.photoframe.api.model.background.Background;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Backgrounds live in table `background`, matched by `backgroundId`.
 */
public final class BackgroundDao_Impl implements BackgroundDao {
  /**
   * Shared by all three adapters and every method below; each transaction and query goes through
   * it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Background> __insertionAdapterOfBackground;

  private final EntityDeletionOrUpdateAdapter<Background> __deletionAdapterOfBackground;

  private final EntityDeletionOrUpdateAdapter<Background> __updateAdapterOfBackground;

  public BackgroundDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBackground = new EntityInsertionAdapter<Background>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: if a row would clash with a stored key or unique constraint, the insert is
        // skipped and the stored row is left unchanged rather than failing or being replaced.
        return "INSERT OR IGNORE INTO `background` (`backgroundId`,`backgroundCategoryId`,`isActive`,`imageUrl`,`imageThumbnailUrl`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Background value) {
        if (value.getBackgroundId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBackgroundId());
        }
        if (value.getBackgroundCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBackgroundCategoryId());
        }
        final int _tmp_3;
        // Booleans are stored as integers: true binds 1 and false binds 0. getBackgrounds reads
        // any nonzero value back as true.
        _tmp_3 = value.isActive() ? 1 : 0;
        stmt.bindLong(3, _tmp_3);
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getImageThumbnailUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageThumbnailUrl());
        }
      }
    };
    this.__deletionAdapterOfBackground = new EntityDeletionOrUpdateAdapter<Background>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on backgroundId alone, so the other fields of the passed object play no
        // part. A null id binds NULL, which `=` never matches, so nothing is deleted.
        return "DELETE FROM `background` WHERE `backgroundId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Background value) {
        if (value.getBackgroundId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBackgroundId());
        }
      }
    };
    this.__updateAdapterOfBackground = new EntityDeletionOrUpdateAdapter<Background>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint clash aborts this statement and throws, and the surrounding
        // transaction then rolls back.
        return "UPDATE OR ABORT `background` SET `backgroundId` = ?,`backgroundCategoryId` = ?,`isActive` = ?,`imageUrl` = ?,`imageThumbnailUrl` = ? WHERE `backgroundId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Background value) {
        if (value.getBackgroundId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBackgroundId());
        }
        if (value.getBackgroundCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBackgroundCategoryId());
        }
        final int _tmp_3;
        _tmp_3 = value.isActive() ? 1 : 0;
        stmt.bindLong(3, _tmp_3);
        if (value.getImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageUrl());
        }
        if (value.getImageThumbnailUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageThumbnailUrl());
        }
        // The 6th parameter is the WHERE key, taken from the same getter as parameter 1. The row
        // updated is therefore the one whose stored backgroundId equals the object's id, and the
        // key is rewritten to that same value.
        if (value.getBackgroundId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBackgroundId());
        }
      }
    };
  }

  /**
   * Empty because every column maps directly to a String, int or boolean without a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final Background obj) {
    // Room throws here if the caller is inside a suspending transaction, because this blocking
    // call would run on the caller's thread instead of in that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row.
      final long _result = __insertionAdapterOfBackground.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful was not reached, for example after an exception,
      // endTransaction rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends Background> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per input element in list order, with -1 for each skipped row: inserting
      // [new, existing] gives [rowId, -1]. All rows commit together or not at all, and an empty
      // list gives an empty result.
      final List<Long> _result = __insertionAdapterOfBackground.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final Background obj, final Continuation<? super Unit> continuation) {
    // The true flag runs this work on Room's transaction executor. The coroutine resumes with Unit
    // after the commit, or with the exception that was thrown.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A delete that matches no row is not an error; the count that handle returns is
          // dropped.
          __deletionAdapterOfBackground.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final Background obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // handle returns the number of rows changed: 1 when the key matched and 0 when no row has
        // that backgroundId, so callers can detect a missed update.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfBackground.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final Background obj, final Continuation<? super Integer> continuation) {
    // Runs the interface's default upsert body inside one suspending transaction, so every
    // statement it issues commits or rolls back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> BackgroundDao.DefaultImpls.upsert(BackgroundDao_Impl.this, obj, __cont), continuation);
  }

  @Override
  public Object getBackgrounds(final String backgroundCategoryId, final Continuation<? super List<Background>> continuation) {
    final String _sql = "SELECT * FROM background WHERE backgroundCategoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The Kotlin parameter is non-null, but a null passed from Java binds NULL. Because `= NULL`
    // never matches in SQL, the result would be an empty list.
    if (backgroundCategoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, backgroundCategoryId);
    }
    // Lets cancelling the calling coroutine also cancel the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a plain read that is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Background>>() {
      @Override
      public List<Background> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once by name before the loop, and a missing column throws
          // instead of reading the wrong one.
          final int _cursorIndexOfBackgroundId = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundId");
          final int _cursorIndexOfBackgroundCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundCategoryId");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfImageThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbnailUrl");
          // Sized to the row count up front. With no matching rows the loop never runs, and an
          // empty list is returned rather than null.
          final List<Background> _result = new ArrayList<Background>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Background _item;
            final String _tmpBackgroundId;
            if (_cursor.isNull(_cursorIndexOfBackgroundId)) {
              _tmpBackgroundId = null;
            } else {
              _tmpBackgroundId = _cursor.getString(_cursorIndexOfBackgroundId);
            }
            final String _tmpBackgroundCategoryId;
            if (_cursor.isNull(_cursorIndexOfBackgroundCategoryId)) {
              _tmpBackgroundCategoryId = null;
            } else {
              _tmpBackgroundCategoryId = _cursor.getString(_cursorIndexOfBackgroundCategoryId);
            }
            final boolean _tmpIsActive;
            final int _tmpIsActive_int;
            // Any nonzero stored value reads as true: 2 gives true and 0 gives false.
            _tmpIsActive_int = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmpIsActive_int != 0;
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
            // Argument order must match Background's constructor: id, category, isActive, image
            // URL, thumbnail URL.
            _item = new Background(_tmpBackgroundId, _tmpBackgroundCategoryId, _tmpIsActive, _tmpImageUrl, _tmpImageThumbnailUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement was acquired for this single call, so it is released along with the
          // cursor once the rows are copied, even if mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}

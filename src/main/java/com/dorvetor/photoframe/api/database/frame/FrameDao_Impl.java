/*
 * Backs FrameDao with SQLite statements on the frame table through one RoomDatabase. The
 * constructor builds three reusable statement adapters, one each for insert, delete and update.
 * Each adapter's bind step copies a Frame's fields into numbered placeholders in the column order
 * of its SQL. insert and insertAll block the calling thread inside their own transaction, while
 * delete, update and get suspend and run their work through CoroutinesRoom. upsert runs the
 * interface's default upsert body inside a suspending transaction, and get builds a Frame from the
 * first matching row or returns null.
 */
package com.dorvetor.photoframe.api.database.frame;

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

import com.dorvetor.photoframe.api.model.frame.Frame;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Frame rows live in table `frame`, matched by `frameId`.
 */
public final class FrameDao_Impl implements FrameDao {
  /**
   * Database that every adapter and query runs against; the transactions opened by the methods
   * below are begun and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll, so both follow the same conflict rule in its statement.
   */
  private final EntityInsertionAdapter<Frame> __insertionAdapterOfFrame;

  /**
   * Binds only frameId, so a delete removes the row with that id whatever the Frame's other fields
   * hold.
   */
  private final EntityDeletionOrUpdateAdapter<Frame> __deletionAdapterOfFrame;

  /**
   * Rewrites every column of the row whose frameId equals the Frame's own frameId.
   */
  private final EntityDeletionOrUpdateAdapter<Frame> __updateAdapterOfFrame;

  public FrameDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrame = new EntityInsertionAdapter<Frame>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: on a constraint conflict such as a duplicate key, the new row is dropped
        // without error and the stored row is kept, so inserting never overwrites; changing a
        // stored frame needs update.
        return "INSERT OR IGNORE INTO `frame` (`frameId`,`frameCategoryId`,`thumb`,`temp`,`numberFrame`,`numberIndex`,`dataCoordinatesStr`,`dataStickerCoordinatesStr`,`imageWidth`,`imageHeight`,`levelVip`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list above. Nullable text fields bind SQL
      // NULL when absent, while the five Int fields are bound as longs with no null case.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Frame value) {
        if (value.getFrameId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFrameId());
        }
        if (value.getFrameCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFrameCategoryId());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThumb());
        }
        if (value.getTemp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTemp());
        }
        stmt.bindLong(5, value.getNumberFrame());
        stmt.bindLong(6, value.getNumberIndex());
        if (value.getDataCoordinatesStr() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDataCoordinatesStr());
        }
        if (value.getDataStickerCoordinatesStr() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDataStickerCoordinatesStr());
        }
        stmt.bindLong(9, value.getImageWidth());
        stmt.bindLong(10, value.getImageHeight());
        stmt.bindLong(11, value.getLevelVip());
      }
    };
    this.__deletionAdapterOfFrame = new EntityDeletionOrUpdateAdapter<Frame>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `frame` WHERE `frameId` = ?";
      }

      // With a null frameId the WHERE clause becomes frameId = NULL, which is never true in SQL,
      // so nothing is deleted.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final Frame value) {
        if (value.getFrameId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFrameId());
        }
      }
    };
    this.__updateAdapterOfFrame = new EntityDeletionOrUpdateAdapter<Frame>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw and undo this statement. The twelfth
        // placeholder is the WHERE key.
        return "UPDATE OR ABORT `frame` SET `frameId` = ?,`frameCategoryId` = ?,`thumb` = ?,`temp` = ?,`numberFrame` = ?,`numberIndex` = ?,`dataCoordinatesStr` = ?,`dataStickerCoordinatesStr` = ?,`imageWidth` = ?,`imageHeight` = ?,`levelVip` = ? WHERE `frameId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Frame value) {
        if (value.getFrameId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFrameId());
        }
        if (value.getFrameCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFrameCategoryId());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThumb());
        }
        if (value.getTemp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTemp());
        }
        stmt.bindLong(5, value.getNumberFrame());
        stmt.bindLong(6, value.getNumberIndex());
        if (value.getDataCoordinatesStr() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDataCoordinatesStr());
        }
        if (value.getDataStickerCoordinatesStr() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDataStickerCoordinatesStr());
        }
        stmt.bindLong(9, value.getImageWidth());
        stmt.bindLong(10, value.getImageHeight());
        stmt.bindLong(11, value.getLevelVip());
        // Placeholder 12 reads the same getter as placeholder 1, so the row is found by the id it
        // already has and frameId is written back unchanged; an update can never move a frame to
        // another id.
        if (value.getFrameId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFrameId());
        }
      }
    };
  }

  /**
   * Empty list: none of these columns goes through a converter that has to be supplied from
   * outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Blocking insert of one Frame in its own transaction. Returns the new rowid, or -1 when OR
   * IGNORE skipped the row; for example, inserting a Frame that clashes with a stored row leaves
   * the table unchanged and yields -1.
   */
  @Override
  public long insert(final Frame obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfFrame.insertAndReturnId(obj);
      // Marked successful only after the insert returns; if insertAndReturnId throws, this is
      // skipped and endTransaction in the finally block rolls the transaction back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All rows go in one transaction, so an exception on any element rolls back the ones before it
   * too. The returned list has one id per element in list order, with -1 for each ignored row; an
   * empty list inserts nothing and returns an empty list.
   */
  @Override
  public List<Long> insertAll(final List<? extends Frame> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfFrame.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspends while the delete runs through CoroutinesRoom with the transaction flag set, inside
   * its own transaction. The affected-row count from handle is dropped, so a delete that matched
   * no row still returns normally.
   */
  @Override
  public Object delete(final Frame obj, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfFrame.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has the Frame's frameId, because an
   * update never inserts a missing row. A constraint failure under OR ABORT throws, and the
   * finally block rolls the transaction back.
   */
  @Override
  public Object update(final Frame obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfFrame.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs FrameDao's default upsert body, reached through DefaultImpls, inside withTransaction, so
   * the statements it issues commit together or roll back together if it throws.
   */
  @Override
  public Object upsert(final Frame obj, final Continuation<? super Integer> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FrameDao.DefaultImpls.upsert(FrameDao_Impl.this, obj, __cont), continuation);
  }

  /**
   * Suspending lookup of the first row whose frameId matches, or null when none does. A null
   * frameId binds NULL, which matches no row, so it also gives null.
   */
  @Override
  public Object get(final String frameId, final Continuation<? super Frame> continuation) {
    final String _sql = "SELECT * FROM frame WHERE frameId = ? LIMIT 1";
    // Takes a pooled statement with one argument slot; it is handed back by release in the finally
    // block below, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (frameId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, frameId);
    }
    // Lets cancelling the calling coroutine cancel the running read. The false flag that follows
    // runs it as a plain read, not wrapped in a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Frame>() {
      @Override
      public Frame call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before reading, so they do not depend on
          // the column order that SELECT * returns; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfFrameId = CursorUtil.getColumnIndexOrThrow(_cursor, "frameId");
          final int _cursorIndexOfFrameCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCategoryId");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "temp");
          final int _cursorIndexOfNumberFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "numberFrame");
          final int _cursorIndexOfNumberIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "numberIndex");
          final int _cursorIndexOfDataCoordinatesStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCoordinatesStr");
          final int _cursorIndexOfDataStickerCoordinatesStr = CursorUtil.getColumnIndexOrThrow(_cursor, "dataStickerCoordinatesStr");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
          final int _cursorIndexOfLevelVip = CursorUtil.getColumnIndexOrThrow(_cursor, "levelVip");
          final Frame _result;
          // LIMIT 1 leaves at most one row, so moveToFirst is false only when nothing matched, and
          // that case becomes the null result.
          if (_cursor.moveToFirst()) {
            final String _tmpFrameId;
            // Each text column is checked for SQL NULL before reading, so Frame gets null for it;
            // the Int columns below are read without such a check.
            if (_cursor.isNull(_cursorIndexOfFrameId)) {
              _tmpFrameId = null;
            } else {
              _tmpFrameId = _cursor.getString(_cursorIndexOfFrameId);
            }
            final String _tmpFrameCategoryId;
            if (_cursor.isNull(_cursorIndexOfFrameCategoryId)) {
              _tmpFrameCategoryId = null;
            } else {
              _tmpFrameCategoryId = _cursor.getString(_cursorIndexOfFrameCategoryId);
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
            final int _tmpNumberFrame;
            _tmpNumberFrame = _cursor.getInt(_cursorIndexOfNumberFrame);
            final int _tmpNumberIndex;
            _tmpNumberIndex = _cursor.getInt(_cursorIndexOfNumberIndex);
            final String _tmpDataCoordinatesStr;
            if (_cursor.isNull(_cursorIndexOfDataCoordinatesStr)) {
              _tmpDataCoordinatesStr = null;
            } else {
              _tmpDataCoordinatesStr = _cursor.getString(_cursorIndexOfDataCoordinatesStr);
            }
            final String _tmpDataStickerCoordinatesStr;
            if (_cursor.isNull(_cursorIndexOfDataStickerCoordinatesStr)) {
              _tmpDataStickerCoordinatesStr = null;
            } else {
              _tmpDataStickerCoordinatesStr = _cursor.getString(_cursorIndexOfDataStickerCoordinatesStr);
            }
            final int _tmpImageWidth;
            _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            final int _tmpImageHeight;
            _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            final int _tmpLevelVip;
            _tmpLevelVip = _cursor.getInt(_cursorIndexOfLevelVip);
            _result = new Frame(_tmpFrameId, _tmpFrameCategoryId, _tmpThumb, _tmpTemp, _tmpNumberFrame, _tmpNumberIndex, _tmpDataCoordinatesStr, _tmpDataStickerCoordinatesStr, _tmpImageWidth, _tmpImageHeight, _tmpLevelVip);
          } else {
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
}

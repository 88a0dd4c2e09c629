/*
 * Backs FrameCollageDao with SQLite statements on the frame_collage table. The constructor builds
 * adapters for insert, delete by id and full-row update. Their bind steps turn the two Boolean
 * fields into 1 or 0 and pass the part-image list through Converters before binding. insert and
 * insertAll block inside their own transaction, delete and update suspend through CoroutinesRoom,
 * and upsert wraps the interface's default body in one suspending transaction. findById reads the
 * first matching row back, reversing both conversions, or returns null.
 */
package com.dorvetor.photoframe.api.database.framecollage;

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

import com.dorvetor.photoframe.api.database.Converters;
import com.dorvetor.photoframe.api.model.framecollage.FrameCollage;
import com.dorvetor.photoframe.api.model.framecollage.PathData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Frame collages live in table `frame_collage`, matched by `id`. listPartImage is JSON text written
 * and read through Converters.
 */
public final class FrameCollageDao_Impl implements FrameCollageDao {
  /**
   * Database behind every adapter, query and transaction in this class.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insert and insertAll, so single and batch inserts share one conflict rule.
   */
  private final EntityInsertionAdapter<FrameCollage> __insertionAdapterOfFrameCollage;

  private final EntityDeletionOrUpdateAdapter<FrameCollage> __deletionAdapterOfFrameCollage;

  private final EntityDeletionOrUpdateAdapter<FrameCollage> __updateAdapterOfFrameCollage;

  public FrameCollageDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrameCollage = new EntityInsertionAdapter<FrameCollage>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: a collage that conflicts with a stored row is dropped without error, and the
        // stored row, including its isDownloaded and listPartImage, is kept. Re-inserting a
        // collage therefore cannot reset those fields.
        return "INSERT OR IGNORE INTO `frame_collage` (`id`,`name`,`parentWidth`,`parentHeight`,`imageThumbUrl`,`thumb`,`zipFileUrl`,`frameCollageCategoryId`,`isDownloaded`,`listPartImage`,`isUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders follow the column list above; parentWidth and parentHeight are plain Ints
      // bound with no null case, and the text fields bind NULL when absent.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final FrameCollage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getParentWidth());
        stmt.bindLong(4, value.getParentHeight());
        if (value.getImageThumbUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageThumbUrl());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumb());
        }
        if (value.getZipFileUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getZipFileUrl());
        }
        if (value.getFrameCollageCategoryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFrameCollageCategoryId());
        }
        // SQLite has no separate boolean storage, so true is stored as 1 and false as 0; findById
        // maps the number back.
        final int _tmp_9;
        _tmp_9 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(9, _tmp_9);
        // The list is turned into a single string first; if the converter gives null, the column
        // gets SQL NULL.
        final String _tmp_10 = Converters.INSTANCE.listPartImageToString(value.getListPartImage());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final int _tmp_11;
        _tmp_11 = value.isUpdate() ? 1 : 0;
        stmt.bindLong(11, _tmp_11);
      }
    };
    this.__deletionAdapterOfFrameCollage = new EntityDeletionOrUpdateAdapter<FrameCollage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `frame_collage` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FrameCollage value) {
        // A null id binds NULL, which matches no row in SQL, so such a delete removes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfFrameCollage = new EntityDeletionOrUpdateAdapter<FrameCollage>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw and undo the statement. Every column is
        // overwritten, so updating with an object read before isDownloaded was set would clear it
        // again.
        return "UPDATE OR ABORT `frame_collage` SET `id` = ?,`name` = ?,`parentWidth` = ?,`parentHeight` = ?,`imageThumbUrl` = ?,`thumb` = ?,`zipFileUrl` = ?,`frameCollageCategoryId` = ?,`isDownloaded` = ?,`listPartImage` = ?,`isUpdate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FrameCollage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getParentWidth());
        stmt.bindLong(4, value.getParentHeight());
        if (value.getImageThumbUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageThumbUrl());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumb());
        }
        if (value.getZipFileUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getZipFileUrl());
        }
        if (value.getFrameCollageCategoryId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFrameCollageCategoryId());
        }
        final int _tmp_9;
        _tmp_9 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(9, _tmp_9);
        final String _tmp_10 = Converters.INSTANCE.listPartImageToString(value.getListPartImage());
        if (_tmp_10 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_10);
        }
        final int _tmp_11;
        _tmp_11 = value.isUpdate() ? 1 : 0;
        stmt.bindLong(11, _tmp_11);
        // Placeholder 12 is the WHERE id and comes from the same getter as placeholder 1, so an
        // update cannot move a collage to another id.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getId());
        }
      }
    };
  }

  /**
   * Empty because Converters is reached through its singleton INSTANCE, so no converter object has
   * to be supplied.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Blocking single insert in its own transaction; returns the new rowid, or -1 when OR IGNORE
   * skipped a conflicting collage. An exception rolls the transaction back.
   */
  @Override
  public long insert(final FrameCollage obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfFrameCollage.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list goes in one transaction, so a failure on any element rolls back all of them.
   * Ids come back in list order, with -1 for each skipped element.
   */
  @Override
  public List<Long> insertAll(final List<? extends FrameCollage> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfFrameCollage.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspends until the delete commits; the count of removed rows is dropped, so deleting an absent
   * collage returns normally.
   */
  @Override
  public Object delete(final FrameCollage obj, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfFrameCollage.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns the number of rows changed; 0 means no stored collage has this id, because an update
   * never inserts.
   */
  @Override
  public Object update(final FrameCollage obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfFrameCollage.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs FrameCollageDao's default upsert body through DefaultImpls inside withTransaction, so its
   * statements commit together or all roll back if it throws.
   */
  @Override
  public Object upsert(final FrameCollage obj, final Continuation<? super Integer> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FrameCollageDao.DefaultImpls.upsert(FrameCollageDao_Impl.this, obj, __cont), continuation);
  }

  /**
   * Returns the collage whose id matches, or null when none does; a null id binds NULL and so also
   * yields null.
   */
  @Override
  public Object findById(final String id, final Continuation<? super FrameCollage> continuation) {
    final String _sql = "SELECT * FROM frame_collage WHERE id = ? LIMIT 1";
    // Pooled statement with one argument slot; release in the finally block returns it to the pool
    // once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Cancelling the calling coroutine can cancel the read. The false flag that follows runs it
    // outside a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FrameCollage>() {
      @Override
      public FrameCollage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are found by column name, so the order of SELECT * does not matter; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfParentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "parentWidth");
          final int _cursorIndexOfParentHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "parentHeight");
          final int _cursorIndexOfImageThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageThumbUrl");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfZipFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFileUrl");
          final int _cursorIndexOfFrameCollageCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "frameCollageCategoryId");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final int _cursorIndexOfListPartImage = CursorUtil.getColumnIndexOrThrow(_cursor, "listPartImage");
          final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
          final FrameCollage _result;
          // With LIMIT 1 there is at most one row, so a false moveToFirst means no match and leads
          // to the null result.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpParentWidth;
            _tmpParentWidth = _cursor.getInt(_cursorIndexOfParentWidth);
            final int _tmpParentHeight;
            _tmpParentHeight = _cursor.getInt(_cursorIndexOfParentHeight);
            final String _tmpImageThumbUrl;
            if (_cursor.isNull(_cursorIndexOfImageThumbUrl)) {
              _tmpImageThumbUrl = null;
            } else {
              _tmpImageThumbUrl = _cursor.getString(_cursorIndexOfImageThumbUrl);
            }
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            final String _tmpZipFileUrl;
            if (_cursor.isNull(_cursorIndexOfZipFileUrl)) {
              _tmpZipFileUrl = null;
            } else {
              _tmpZipFileUrl = _cursor.getString(_cursorIndexOfZipFileUrl);
            }
            final String _tmpFrameCollageCategoryId;
            if (_cursor.isNull(_cursorIndexOfFrameCollageCategoryId)) {
              _tmpFrameCollageCategoryId = null;
            } else {
              _tmpFrameCollageCategoryId = _cursor.getString(_cursorIndexOfFrameCollageCategoryId);
            }
            final boolean _tmpIsDownloaded;
            final int _tmpIsDownloaded_int;
            _tmpIsDownloaded_int = _cursor.getInt(_cursorIndexOfIsDownloaded);
            // Any nonzero stored value reads as true, so the 1 written for true comes back true
            // and 0 comes back false.
            _tmpIsDownloaded = _tmpIsDownloaded_int != 0;
            final List<PathData> _tmpListPartImage;
            final String _tmpListPartImage_str;
            if (_cursor.isNull(_cursorIndexOfListPartImage)) {
              _tmpListPartImage_str = null;
            } else {
              _tmpListPartImage_str = _cursor.getString(_cursorIndexOfListPartImage);
            }
            // A NULL column reaches toListPathData as a null string, so the converter, not this
            // method, decides what list a missing value becomes.
            _tmpListPartImage = Converters.INSTANCE.toListPathData(_tmpListPartImage_str);
            final boolean _tmpIsUpdate;
            final int _tmpIsUpdate_int;
            _tmpIsUpdate_int = _cursor.getInt(_cursorIndexOfIsUpdate);
            _tmpIsUpdate = _tmpIsUpdate_int != 0;
            _result = new FrameCollage(_tmpId, _tmpName, _tmpParentWidth, _tmpParentHeight, _tmpImageThumbUrl, _tmpThumb, _tmpZipFileUrl, _tmpFrameCollageCategoryId, _tmpIsDownloaded, _tmpListPartImage, _tmpIsUpdate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before its statement returns to the pool, and both steps run even
          // when building the collage throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}

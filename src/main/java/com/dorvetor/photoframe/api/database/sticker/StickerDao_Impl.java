/*
 * Implements StickerDao for the `item_sticker` table on Room. The constructor builds one adapter
 * each for insert, delete and update, plus one reusable delete-by-category statement, all on the
 * same database. insert, insertAll and deleteByCategory block the caller and wrap their work in
 * their own transaction. delete, update and hasStickers run through CoroutinesRoom.execute. upsert
 * and updateStickers run the interface's default bodies inside withTransaction.
 */
package com.dorvetor.photoframe.api.database.sticker;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvetor.photoframe.api.model.sticker.ItemSticker;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Stickers live in table `item_sticker`, matched by `stickerId`.
 */
public final class StickerDao_Impl implements StickerDao {
  /**
   * Every adapter and statement below is bound to this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemSticker> __insertionAdapterOfItemSticker;

  private final EntityDeletionOrUpdateAdapter<ItemSticker> __deletionAdapterOfItemSticker;

  private final EntityDeletionOrUpdateAdapter<ItemSticker> __updateAdapterOfItemSticker;

  /**
   * Reusable statement for deleteByCategory; it is acquired before binding and released after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCategory;

  public StickerDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemSticker = new EntityInsertionAdapter<ItemSticker>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a table constraint instead of aborting, and reports -1
        // as its row id.
        return "INSERT OR IGNORE INTO `item_sticker` (`stickerId`,`stickerCategoryId`,`temp`,`thumb`,`imageUrl`,`imageThumbnailUrl`,`isAsset`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ItemSticker value) {
        // Placeholders are 1-based in the query's column order, and null strings are bound as SQL
        // NULL.
        if (value.getStickerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStickerId());
        }
        if (value.getStickerCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStickerCategoryId());
        }
        if (value.getTemp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTemp());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumb());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getImageThumbnailUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageThumbnailUrl());
        }
        final int _tmp_7;
        // SQLite has no boolean type, so isAsset is stored as 1 for true and 0 for false.
        _tmp_7 = value.isAsset() ? 1 : 0;
        stmt.bindLong(7, _tmp_7);
      }
    };
    this.__deletionAdapterOfItemSticker = new EntityDeletionOrUpdateAdapter<ItemSticker>(__db) {
      @Override
      public String createQuery() {
        // Only stickerId is read from the passed sticker; its other fields are ignored.
        return "DELETE FROM `item_sticker` WHERE `stickerId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ItemSticker value) {
        if (value.getStickerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStickerId());
        }
      }
    };
    this.__updateAdapterOfItemSticker = new EntityDeletionOrUpdateAdapter<ItemSticker>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT throws and undoes this statement on a constraint failure. The row is found by
        // stickerId, which is also written as the first column.
        return "UPDATE OR ABORT `item_sticker` SET `stickerId` = ?,`stickerCategoryId` = ?,`temp` = ?,`thumb` = ?,`imageUrl` = ?,`imageThumbnailUrl` = ?,`isAsset` = ? WHERE `stickerId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ItemSticker value) {
        if (value.getStickerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getStickerId());
        }
        if (value.getStickerCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStickerCategoryId());
        }
        if (value.getTemp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTemp());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumb());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getImageThumbnailUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageThumbnailUrl());
        }
        final int _tmp_7;
        _tmp_7 = value.isAsset() ? 1 : 0;
        stmt.bindLong(7, _tmp_7);
        // Placeholder 8 is the WHERE key, so a sticker with id "a" changes only the row with id
        // "a".
        if (value.getStickerId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStickerId());
        }
      }
    };
    this.__preparedStmtOfDeleteByCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_sticker WHERE stickerCategoryId = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final ItemSticker obj) {
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, end in finally: an exception skips setTransactionSuccessful, so the
    // insert is rolled back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfItemSticker.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends ItemSticker> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per entry in list order, for example [5, -1] when the second row was
      // ignored.
      final List<Long> _result = __insertionAdapterOfItemSticker.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final ItemSticker obj, final Continuation<? super Unit> continuation) {
    // The true flag makes CoroutinesRoom run the work as a transaction and resume the caller with
    // its result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfItemSticker.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ItemSticker obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handle returns the rows changed: 0 when no row has this stickerId.
          _total +=__updateAdapterOfItemSticker.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final ItemSticker obj, final Continuation<? super Integer> continuation) {
    // Runs the interface's upsert body inside withTransaction, so each DAO call it makes joins one
    // transaction and a failure rolls them all back.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> StickerDao.DefaultImpls.upsert(StickerDao_Impl.this, obj, __cont), continuation);
  }

  @Override
  public int deleteByCategory(final String stickerCategoryId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement; the finally block returns it whether or not the delete
    // succeeded.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCategory.acquire();
    int _argIndex = 1;
    if (stickerCategoryId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, stickerCategoryId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows removed. A null id binds NULL, and since = NULL never matches,
      // it removes 0 rows.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCategory.release(_stmt);
    }
  }

  @Override
  public Object hasStickers(final String stickerCategoryId, final Continuation<? super Boolean> continuation) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM item_sticker WHERE stickerCategoryId = ?)";
    // Pooled query with one argument slot; the finally block releases it after the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stickerCategoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stickerCategoryId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a single read needs no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // EXISTS yields one row holding 0 or 1, so a category with 3 stickers gives true and an
          // empty one gives false.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor, then releases the statement, even when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateStickers(final String stickerCategoryId, final List<ItemSticker> stickers, final Continuation<? super Unit> continuation) {
    // Inside withTransaction, the blocking deleteByCategory and insertAll join one transaction, so
    // a failure in insertAll also restores the deleted rows.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> StickerDao.DefaultImpls.updateStickers(StickerDao_Impl.this, stickerCategoryId, stickers, __cont), continuation);
  }
}

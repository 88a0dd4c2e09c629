/*
 * Stores and reads Font rows in the `font` table through a RoomDatabase. The constructor builds an
 * INSERT OR IGNORE adapter, a delete adapter and an update adapter keyed on id, and a shared
 * DELETE FROM font statement. Each write either opens its own transaction around one of these
 * holders or runs an interface default inside RoomDatabaseKt.withTransaction. Reads bind their
 * arguments into a RoomSQLiteQuery and map each cursor row, by column name, to a new Font, turning
 * stored 0/1 integers back into booleans. Blocking methods assert they are not inside a suspending
 * transaction, while Continuation-taking methods go through CoroutinesRoom.execute or
 * withTransaction, and getAllFonts returns LiveData that re-queries when the table changes.
 */
package com.dorvetor.photoframe.api.database.font;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import com.dorvetor.photoframe.api.model.font.Font;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;

/**
 * Every field is final and assigned once in the constructor; the methods below only read them.
 */
public final class FontDao_Impl implements FontDao {
  /**
   * Source of every transaction, query and invalidation tracker used below; getDb also hands it to
   * DeleteFontCallable.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE: a row that conflicts with an existing one is skipped instead of replacing it
   * or throwing. insert and insertAll use this adapter.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFont;

  /**
   * Removes one row chosen by id; DeleteFontCallable reaches it through getDeletionAdapterOfFont.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFont;

  /**
   * Rewrites all ten columns of the row whose id matches; update uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFont;

  /**
   * One compiled DELETE FROM font that deleteAll borrows with acquire and hands back with release
   * on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only stores __db and builds the four statement holders; no SQL runs here.
   */
  public FontDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFont = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders are numbered 1 to 10 in column order, which the typed bind below
        // fills.
        return "INSERT OR IGNORE INTO `font` (`id`,`name`,`fontUrl`,`imageUrl`,`fontPath`,`thumb`,`isRepresent`,`isDownloaded`,`levelVip`,`isUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        // The untyped bind casts to Font, so passing any other entity type throws
        // ClassCastException.
        bind(statement, (Font) entity);
      }

      // Positions follow the column list: id, name, fontUrl, imageUrl, fontPath, thumb,
      // isRepresent, isDownloaded, levelVip and isUpdate.
      public void bind(final SupportSQLiteStatement statement, final Font entity) {
        // Each nullable text value binds SQL NULL through bindNull instead of a string, so a null field
        // stays NULL in the row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getFontUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFontUrl());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImageUrl());
        }
        if (entity.getFontPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFontPath());
        }
        if (entity.getThumb() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumb());
        }
        // Booleans are stored as integers: true binds 1 and false binds 0, so isRepresent true
        // puts 1 in column 7. The readers turn them back with != 0.
        final int _tmp;
        _tmp = entity.isRepresent() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        // levelVip is widened from int to long and stored unchanged, so 3 is stored as 3.
        statement.bindLong(9, entity.getLevelVip());
        final int _tmp_2;
        _tmp_2 = entity.isUpdate() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
      }
    };
    // The delete binds only getId(), the value written to `id`. No other field of the entity affects
    // which row is removed.
    this.__deletionAdapterOfFont = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so such a Font deletes
        // nothing.
        return "DELETE FROM `font` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Font) entity);
      }

      public void bind(final SupportSQLiteStatement statement, final Font entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfFont = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict caused by the new values throw and undo this
        // statement. Of the eleven placeholders, ten feed SET and one feeds WHERE.
        return "UPDATE OR ABORT `font` SET `id` = ?,`name` = ?,`fontUrl` = ?,`imageUrl` = ?,`fontPath` = ?,`thumb` = ?,`isRepresent` = ?,`isDownloaded` = ?,`levelVip` = ?,`isUpdate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (Font) entity);
      }

      public void bind(final SupportSQLiteStatement statement, final Font entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getFontUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFontUrl());
        }
        if (entity.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImageUrl());
        }
        if (entity.getFontPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFontPath());
        }
        if (entity.getThumb() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumb());
        }
        final int _tmp;
        _tmp = entity.isRepresent() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.isDownloaded() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        statement.bindLong(9, entity.getLevelVip());
        final int _tmp_2;
        _tmp_2 = entity.isUpdate() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        // Position 11 feeds the WHERE clause with the same getId() value as position 1. This update
        // can therefore never change a row's id; it only rewrites the other nine columns of the
        // matching row.
        if (entity.getId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so each execution removes every row of `font`.
        final String _query = "DELETE FROM font";
        return _query;
      }
    };
  }

  /**
   * These static accessors let DeleteFontCallable, which holds only a reference to this DAO, reach
   * its private database and adapters.
   */
  public static RoomDatabase getDb(FontDao_Impl impl) {
    return impl.__db;
  }

  public static EntityDeletionOrUpdateAdapter getDeletionAdapterOfFont(FontDao_Impl impl) {
    return impl.__deletionAdapterOfFont;
  }

  public static EntityDeletionOrUpdateAdapter getUpdateAdapterOfFont(FontDao_Impl impl) {
    return impl.__updateAdapterOfFont;
  }

  /**
   * No type converters are needed, because each column maps directly to a String, boolean or int
   * field of Font.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertAll(final List fonts) {
    // Room throws here if a blocking call is made from inside a suspending transaction; the same
    // guard opens insert, deleteAll and getFontByIdAndDownloaded.
    this.__db.assertNotSuspendingTransaction();
    // setTransactionSuccessful() is reached only when the insert returns without throwing.
    // endTransaction() sits in finally, so it runs on both paths, and the result is returned only
    // after setTransactionSuccessful().
    this.__db.beginTransaction();
    try {
      // Returns one row id per input Font, in list order. A Font skipped by OR IGNORE gives -1, so
      // three fonts where only the second conflicts give [id1, -1, id3].
      final List<Long> _result = this.__insertionAdapterOfFont.insertAndReturnIdsList(fonts);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Font>> getAllFonts() {
    // The query has no `?`, so the second argument to RoomSQLiteQuery.acquire is 0. getFontById passes 1 for its
    // single placeholder, and getFontByIdAndDownloaded passes 2.
    final String _sql = "SELECT * FROM font";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the `font` table, and each change to it re-runs call() and posts a
    // fresh list. false means the query runs without a transaction.
    return this.__db.getInvalidationTracker().createLiveData(new String[]{"font"}, false, new Callable<List<Font>>() {
      @Override
      public List<Font> call() {
        // Each run opens a new cursor and closes it in finally, but leaves _statement open for the
        // next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so their order in the table does not matter. A missing
          // column makes getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFontUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fontUrl");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fontPath");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfIsRepresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepresent");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final int _cursorIndexOfLevelVip = CursorUtil.getColumnIndexOrThrow(_cursor, "levelVip");
          final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
          // Capacity comes from the row count. An empty table yields an empty list, not null.
          final List<Font> _result = new ArrayList<Font>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Font _item;
            _item = new Font();
            final String _tmpId;
            // A NULL text column becomes a null field, not an empty string.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpFontUrl;
            if (_cursor.isNull(_cursorIndexOfFontUrl)) {
              _tmpFontUrl = null;
            } else {
              _tmpFontUrl = _cursor.getString(_cursorIndexOfFontUrl);
            }
            _item.setFontUrl(_tmpFontUrl);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.setImageUrl(_tmpImageUrl);
            final String _tmpFontPath;
            if (_cursor.isNull(_cursorIndexOfFontPath)) {
              _tmpFontPath = null;
            } else {
              _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
            }
            _item.setFontPath(_tmpFontPath);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            _item.setThumb(_tmpThumb);
            final boolean _tmpIsRepresent;
            final int _tmp;
            // Any non-zero stored value reads as true: 2 gives true and 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfIsRepresent);
            _tmpIsRepresent = _tmp != 0;
            _item.setRepresent(_tmpIsRepresent);
            final boolean _tmpIsDownloaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
            _tmpIsDownloaded = _tmp_1 != 0;
            _item.setDownloaded(_tmpIsDownloaded);
            final int _tmpLevelVip;
            _tmpLevelVip = _cursor.getInt(_cursorIndexOfLevelVip);
            _item.setLevelVip(_tmpLevelVip);
            final boolean _tmpIsUpdate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUpdate);
            _tmpIsUpdate = _tmp_2 != 0;
            _item.setUpdate(_tmpIsUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query is released only when this Callable is finalized, because LiveData may run
        // call() many times with the same _statement.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // _stmt is obtained before either try. It is then passed to release in the outer finally on every
    // path, even when executeUpdateDelete() or the calls around it throw.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    try {
      this.__db.beginTransaction();
      try {
        // The count of deleted rows returned by executeUpdateDelete is discarded; deleteAll
        // reports nothing.
        _stmt.executeUpdateDelete();
        this.__db.setTransactionSuccessful();
      } finally {
        this.__db.endTransaction();
      }
    } finally {
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * The body is in FontDao.DefaultImpls.insertFontSuspend. insertFontSuspend calls this inside
   * withTransaction, so whatever that default does shares one transaction.
   */
  public final Object insertFontSuspendImpl(final Font font, final Continuation p1) {
    return FontDao.DefaultImpls.insertFontSuspend(FontDao_Impl.this, font, p1);
  }

  @Override
  public Object deleteAllSuspend(final Continuation p1) {
    // withTransaction opens a suspending transaction and runs the interface default with the
    // continuation it supplies. It commits if that finishes without throwing and rolls back
    // otherwise.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FontDao.DefaultImpls.deleteAllSuspend(FontDao_Impl.this, (Continuation) __cont), p1);
  }

  /**
   * Runs FontDao.DefaultImpls.insertAllInTransaction; insertAllInTransaction below calls this from
   * inside withTransaction.
   */
  private Object insertAllSuspendImpl(final List fonts, final Continuation p1) {
    return FontDao.DefaultImpls.insertAllInTransaction(FontDao_Impl.this, fonts, p1);
  }

  @Override
  public Object insertAllInTransaction(final List fonts,
      final Continuation p1) {
    // The lambda forwards the continuation it receives, not p1, to insertAllSuspendImpl. p1 goes
    // only to RoomDatabaseKt.withTransaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FontDao_Impl.this.insertAllSuspendImpl(fonts, (Continuation) __cont), p1);
  }

  @Override
  public Object getFontCount(final Continuation p1) {
    // COUNT(*) yields one row whose first column is the number of rows, so a table holding 4 fonts
    // gives 4.
    final String _sql = "SELECT COUNT(*) FROM font";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the read without a transaction, and the Integer reaches the caller through p1.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // If the cursor has no row, the result is null rather than 0.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released right after this single run, unlike the LiveData query
          // above.
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public long insert(final Font font) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skips the Font.
      final long _result = this.__insertionAdapterOfFont.insertAndReturnId(font);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public Object insertFontSuspend(final Font font, final Continuation p1) {
    // As in deleteAllSuspend, the continuation that withTransaction passes into the lambda is the
    // one insertFontSuspendImpl receives.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FontDao_Impl.this.insertFontSuspendImpl(font, (Continuation) __cont), p1);
  }

  @Override
  public Object delete(final Font font, final Continuation<? super Unit> p1) {
    // Both fields are set before execute, because call() dereferences outer and passes font to the
    // adapter.
    final DeleteFontCallable _callable = new DeleteFontCallable();
    _callable.outer = this;
    _callable.font = font;
    // true sends the callable to the database's transaction executor; call() still begins and ends
    // its own transaction.
    return CoroutinesRoom.execute(__db, true, _callable, p1);
  }

  /**
   * Delegates to FontDao.DefaultImpls.upsert; upsert below runs this inside withTransaction.
   */
  public final Object upsertImpl(final Font font, final Continuation p1) {
    return FontDao.DefaultImpls.upsert(FontDao_Impl.this, font, p1);
  }

  @Override
  public Object upsert(final Font font, final Continuation p1) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FontDao_Impl.this.upsertImpl(font, (Continuation) __cont), p1);
  }

  @Override
  public Object update(final Font font, final Continuation p1) {
    // The Integer result is the number of rows changed, which is 0 when no row has the Font's id.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          // The row is matched by getId() through position 11. If no row has that id, nothing is
          // written.
          final int _tmp = __updateAdapterOfFont.handle(font);
          // If handle throws, for example on an OR ABORT conflict, this line is skipped and
          // endTransaction rolls the change back.
          __db.setTransactionSuccessful();
          return _tmp;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Blocking lookup that binds the boolean as 1 or 0 to match how isDownloaded is stored. For
   * ("a", true), only rows with id 'a' and isDownloaded 1 match.
   */
  @Override
  public Font getFontByIdAndDownloaded(final String id, final boolean isDownloaded) {
    final String _sql = "SELECT * FROM font WHERE id = ? AND isDownloaded = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id binds NULL, which `id = ?` never matches, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    final int _tmp = isDownloaded ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final RoomDatabase database = __db;
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFontUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fontUrl");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fontPath");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfIsRepresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepresent");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfLevelVip = CursorUtil.getColumnIndexOrThrow(_cursor, "levelVip");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      final Font _result;
      // Only the first matching row is read. With no match the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new Font();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpFontUrl;
        if (_cursor.isNull(_cursorIndexOfFontUrl)) {
          _tmpFontUrl = null;
        } else {
          _tmpFontUrl = _cursor.getString(_cursorIndexOfFontUrl);
        }
        _result.setFontUrl(_tmpFontUrl);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _result.setImageUrl(_tmpImageUrl);
        final String _tmpFontPath;
        if (_cursor.isNull(_cursorIndexOfFontPath)) {
          _tmpFontPath = null;
        } else {
          _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
        }
        _result.setFontPath(_tmpFontPath);
        final String _tmpThumb;
        if (_cursor.isNull(_cursorIndexOfThumb)) {
          _tmpThumb = null;
        } else {
          _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        }
        _result.setThumb(_tmpThumb);
        final boolean _tmpIsRepresent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRepresent);
        _tmpIsRepresent = _tmp_1 != 0;
        _result.setRepresent(_tmpIsRepresent);
        final boolean _tmpIsDownloaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _tmpIsDownloaded = _tmp_2 != 0;
        _result.setDownloaded(_tmpIsDownloaded);
        final int _tmpLevelVip;
        _tmpLevelVip = _cursor.getInt(_cursorIndexOfLevelVip);
        _result.setLevelVip(_tmpLevelVip);
        final boolean _tmpIsUpdate;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUpdate);
        _tmpIsUpdate = _tmp_3 != 0;
        _result.setUpdate(_tmpIsUpdate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getFontById(final String id, final Continuation p1) {
    // LIMIT 1 keeps at most one row. A null id binds NULL, which matches nothing, so the result is
    // null.
    final String _sql = "SELECT * FROM font WHERE id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs outside a transaction and can be cancelled through the signal; the Font, or
    // null, reaches the caller via p1.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Font>() {
      @Override
      public Font call() {
        final RoomDatabase database = __db;
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFontUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fontUrl");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fontPath");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfIsRepresent = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepresent");
          final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
          final int _cursorIndexOfLevelVip = CursorUtil.getColumnIndexOrThrow(_cursor, "levelVip");
          final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
          final Font _result;
          if (_cursor.moveToFirst()) {
            _result = new Font();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpFontUrl;
            if (_cursor.isNull(_cursorIndexOfFontUrl)) {
              _tmpFontUrl = null;
            } else {
              _tmpFontUrl = _cursor.getString(_cursorIndexOfFontUrl);
            }
            _result.setFontUrl(_tmpFontUrl);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImageUrl(_tmpImageUrl);
            final String _tmpFontPath;
            if (_cursor.isNull(_cursorIndexOfFontPath)) {
              _tmpFontPath = null;
            } else {
              _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
            }
            _result.setFontPath(_tmpFontPath);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            _result.setThumb(_tmpThumb);
            final boolean _tmpIsRepresent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRepresent);
            _tmpIsRepresent = _tmp != 0;
            _result.setRepresent(_tmpIsRepresent);
            final boolean _tmpIsDownloaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
            _tmpIsDownloaded = _tmp_1 != 0;
            _result.setDownloaded(_tmpIsDownloaded);
            final int _tmpLevelVip;
            _tmpLevelVip = _cursor.getInt(_cursorIndexOfLevelVip);
            _result.setLevelVip(_tmpLevelVip);
            final boolean _tmpIsUpdate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUpdate);
            _tmpIsUpdate = _tmp_2 != 0;
            _result.setUpdate(_tmpIsUpdate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released after its single run.
          _statement.release();
        }
      }
    }, p1);
  }
}

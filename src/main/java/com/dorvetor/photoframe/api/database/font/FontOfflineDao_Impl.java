/*
 * Stores and reads FontOffline rows in the `font_offline` table, whose four columns are id,
 * fontPath, thumb and isAsset. The constructor builds an INSERT OR IGNORE adapter and delete and
 * update adapters keyed on id. insert, insertAll, delete and update each wrap one adapter call in
 * beginTransaction, setTransactionSuccessful and endTransaction, while upsert runs the interface
 * default through RoomDatabaseKt.withTransaction. Reads map cursor rows by column name to new
 * FontOffline objects and turn the stored 0/1 isAsset back into a boolean. getFirstFontOffline and
 * getAllFontOfflineList block and assert they are not inside a suspending transaction, while
 * getAllFontOffline returns LiveData that re-queries when the table changes.
 */
package com.dorvetor.photoframe.api.database.font;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.dorvetor.photoframe.api.model.font.FontOffline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;

/**
 * Every field is final and set once in the constructor; the methods only read them.
 */
public final class FontOfflineDao_Impl implements FontOfflineDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR IGNORE: a conflicting row is skipped, and the id reported for it is -1.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFontOffline;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFontOffline;

  /**
   * Rewrites the row whose id matches the entity's id; update uses it.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFontOffline;

  public FontOfflineDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFontOffline = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // Four placeholders, filled in column order by the typed bind below.
        return "INSERT OR IGNORE INTO `font_offline` (`id`,`fontPath`,`thumb`,`isAsset`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (FontOffline) entity);
      }

      public void bind(final SupportSQLiteStatement statement, final FontOffline entity) {
        // Here getId() lands in `id`, getFontPath() in `fontPath`, getThumb() in `thumb` and
        // isAsset() in `isAsset`.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getFontPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFontPath());
        }
        if (entity.getThumb() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getThumb());
        }
        // isAsset is stored as an integer: true binds 1 and false binds 0.
        final int _tmp;
        _tmp = entity.isAsset() ? 1 : 0;
        statement.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfFontOffline = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // A null getId() binds NULL, and `id = NULL` matches nothing, so no row is deleted.
        return "DELETE FROM `font_offline` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (FontOffline) entity);
      }

      public void bind(final SupportSQLiteStatement statement, final FontOffline entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfFontOffline = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo this statement. There are five
        // placeholders: four for SET and one for WHERE.
        return "UPDATE OR ABORT `font_offline` SET `id` = ?,`fontPath` = ?,`thumb` = ?,`isAsset` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (FontOffline) entity);
      }

      public void bind(final SupportSQLiteStatement statement, final FontOffline entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getFontPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFontPath());
        }
        if (entity.getThumb() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getThumb());
        }
        final int _tmp;
        _tmp = entity.isAsset() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // Position 5 repeats getId() for the WHERE clause. The id is therefore written back unchanged,
        // and only fontPath, thumb and isAsset can change.
        if (entity.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getId());
        }
      }
    };
  }

  /**
   * Static accessors expose the private database and adapters to code that holds a reference to
   * this DAO.
   */
  public static RoomDatabase getDb(FontOfflineDao_Impl impl) {
    return impl.__db;
  }

  public static EntityDeletionOrUpdateAdapter getDeletionAdapterOfFontOffline(FontOfflineDao_Impl impl) {
    return impl.__deletionAdapterOfFontOffline;
  }

  public static EntityDeletionOrUpdateAdapter getUpdateAdapterOfFontOffline(FontOfflineDao_Impl impl) {
    return impl.__updateAdapterOfFontOffline;
  }

  /**
   * No type converters are needed, because every column maps to a String or boolean field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertAll(final List arrayList) {
    this.__db.assertNotSuspendingTransaction();
    // setTransactionSuccessful() is reached only when the insert returns without throwing.
    // endTransaction() in finally runs on both
    // paths.
    this.__db.beginTransaction();
    try {
      // One row id per element in list order, with -1 for each element that OR IGNORE skipped.
      final List<Long> _result = this.__insertionAdapterOfFontOffline.insertAndReturnIdsList(arrayList);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public FontOffline getFirstFontOffline() {
    // LIMIT 1 with no ORDER BY leaves the choice of row to SQLite. An empty table gives null.
    final String _sql = "SELECT * FROM font_offline LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws if this blocking read is made from inside a suspending transaction.
    this.__db.assertNotSuspendingTransaction();
    final RoomDatabase database = this.__db;
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fontPath");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfIsAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "isAsset");
      final FontOffline _result;
      if (_cursor.moveToFirst()) {
        _result = new FontOffline();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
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
        final boolean _tmpIsAsset;
        final int _tmp;
        // Any non-zero stored value reads as true, so 2 gives true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsAsset);
        _tmpIsAsset = _tmp != 0;
        _result.setAsset(_tmpIsAsset);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after its one run.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<FontOffline>> getAllFontOffline() {
    final String _sql = "SELECT * FROM font_offline";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs call() whenever `font_offline` changes. _statement is shared by those
    // runs, so it is released only in finalize.
    return this.__db.getInvalidationTracker().createLiveData(new String[]{"font_offline"}, false, new Callable<List<FontOffline>>() {
      @Override
      public List<FontOffline> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fontPath");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final int _cursorIndexOfIsAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "isAsset");
          // An empty table yields an empty list, not null.
          final List<FontOffline> _result = new ArrayList<FontOffline>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FontOffline _item;
            _item = new FontOffline();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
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
            final boolean _tmpIsAsset;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAsset);
            _tmpIsAsset = _tmp != 0;
            _item.setAsset(_tmpIsAsset);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Runs when the Callable is finalized, after LiveData can no longer re-run the query.
        _statement.release();
      }
    });
  }

  /**
   * Same query as getAllFontOffline, but as a single blocking read whose list is not refreshed
   * when the table changes.
   */
  @Override
  public List<FontOffline> getAllFontOfflineList() {
    final String _sql = "SELECT * FROM font_offline";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fontPath");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfIsAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "isAsset");
      final List<FontOffline> _result = new ArrayList<FontOffline>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FontOffline _item;
        _item = new FontOffline();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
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
        final boolean _tmpIsAsset;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAsset);
        _tmpIsAsset = _tmp != 0;
        _item.setAsset(_tmpIsAsset);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object delete(final FontOffline font, final Continuation p1) {
    // true sends the callable to the database's transaction executor. The caller receives Unit
    // through p1 whether or not a row was removed.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // Only getId() is bound, so the row is picked by id alone, and an unknown id removes
          // nothing.
          __deletionAdapterOfFontOffline.handle(font);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public long insert(final FontOffline font) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skips the FontOffline.
      final long _result = this.__insertionAdapterOfFontOffline.insertAndReturnId(font);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Delegates to FontOfflineDao.DefaultImpls.upsert; upsert below runs this inside
   * withTransaction.
   */
  public final Object upsertImpl(final FontOffline font, final Continuation p1) {
    return FontOfflineDao.DefaultImpls.upsert(FontOfflineDao_Impl.this, font, p1);
  }

  @Override
  public Object upsert(final FontOffline font, final Continuation p1) {
    // withTransaction supplies the continuation given to upsertImpl. It commits when that returns
    // normally and rolls back if it throws.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FontOfflineDao_Impl.this.upsertImpl(font, (Continuation) __cont), p1);
  }

  @Override
  public Object update(final FontOffline font, final Continuation p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          // Returns the number of rows changed, 0 when no row has that id. If handle throws,
          // setTransactionSuccessful is skipped and endTransaction rolls back.
          final int _tmp = __updateAdapterOfFontOffline.handle(font);
          __db.setTransactionSuccessful();
          return _tmp;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }
}

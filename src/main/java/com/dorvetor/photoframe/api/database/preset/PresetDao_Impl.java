/*
 * Moves TextPreset objects between the preset table and memory through Room. Insert, delete and
 * update each use an adapter built once in the constructor. Deleting by category reuses a shared
 * compiled statement, while the two read queries take a fresh pooled query on every call. The
 * three flags isDownloaded, isAsset and isUpdate are stored as 1 or 0 and read back as true for
 * any non-zero value. replaceAll and upsert run the interface's default bodies inside a single
 * withTransaction block, so replaceAll's delete and insert commit or roll back as one unit.
 */
package com.dorvetor.photoframe.api.database.preset;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvetor.photoframe.api.database.Converters;
import com.dorvetor.photoframe.api.model.preset.TextPreset;
import com.dorvetor.photoframe.api.model.preset.TextPresetData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Text presets live in table `preset`, matched by `id`. textPresetData is JSON text written and
 * read through Converters.
 */
public final class PresetDao_Impl implements PresetDao {
  private final RoomDatabase __db;

  /**
   * The insert adapter sets bind indexes 1 to 13 in column order, from id to isUpdate. The update
   * adapter repeats that order and adds id as index 14.
   */
  private final EntityInsertionAdapter<TextPreset> __insertionAdapterOfTextPreset;

  private final EntityDeletionOrUpdateAdapter<TextPreset> __deletionAdapterOfTextPreset;

  private final EntityDeletionOrUpdateAdapter<TextPreset> __updateAdapterOfTextPreset;

  /**
   * One compiled DELETE is kept and reused across calls. It must be acquired before binding and
   * released after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCategory;

  public PresetDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextPreset = new EntityInsertionAdapter<TextPreset>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves an existing row with the same id untouched and reports -1 for it.
        // Because of this, replaceAll clears the category first so that new values actually land.
        return "INSERT OR IGNORE INTO `preset` (`id`,`presetCategoryId`,`url`,`thumbUrl`,`zipFileUrl`,`isDownloaded`,`textPresetData`,`path`,`thumb`,`textFontPath`,`textFontThumb`,`isAsset`,`isUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final TextPreset value) {
        // String columns bind SQL NULL for null values, so a preset with no category id is stored
        // with a NULL presetCategoryId.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPresetCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPresetCategoryId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbUrl());
        }
        if (value.getZipFileUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZipFileUrl());
        }
        // Booleans are stored as integers, for example isDownloaded true is bound as 1.
        final int _tmp_6;
        _tmp_6 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(6, _tmp_6);
        // textPresetData goes through Converters before binding. If the converter returns null,
        // column 7 is stored as NULL.
        final String _tmp_7 = Converters.INSTANCE.textPresetDataToString(value.getTextPresetData());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        if (value.getPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPath());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumb());
        }
        if (value.getTextFontPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTextFontPath());
        }
        if (value.getTextFontThumb() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTextFontThumb());
        }
        final int _tmp_12;
        _tmp_12 = value.isAsset() ? 1 : 0;
        stmt.bindLong(12, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.isUpdate() ? 1 : 0;
        stmt.bindLong(13, _tmp_13);
      }
    };
    // Delete matches on id only, so a preset whose id is not stored deletes nothing and raises no
    // error.
    this.__deletionAdapterOfTextPreset = new EntityDeletionOrUpdateAdapter<TextPreset>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `preset` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final TextPreset value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTextPreset = new EntityDeletionOrUpdateAdapter<TextPreset>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all 13 columns of the row whose id equals parameter 14. OR ABORT turns a
        // constraint violation into an exception that rolls back the caller's transaction.
        return "UPDATE OR ABORT `preset` SET `id` = ?,`presetCategoryId` = ?,`url` = ?,`thumbUrl` = ?,`zipFileUrl` = ?,`isDownloaded` = ?,`textPresetData` = ?,`path` = ?,`thumb` = ?,`textFontPath` = ?,`textFontThumb` = ?,`isAsset` = ?,`isUpdate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final TextPreset value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPresetCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPresetCategoryId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbUrl());
        }
        if (value.getZipFileUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getZipFileUrl());
        }
        final int _tmp_6;
        _tmp_6 = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(6, _tmp_6);
        final String _tmp_7 = Converters.INSTANCE.textPresetDataToString(value.getTextPresetData());
        if (_tmp_7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_7);
        }
        if (value.getPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPath());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumb());
        }
        if (value.getTextFontPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTextFontPath());
        }
        if (value.getTextFontThumb() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTextFontThumb());
        }
        final int _tmp_12;
        _tmp_12 = value.isAsset() ? 1 : 0;
        stmt.bindLong(12, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.isUpdate() ? 1 : 0;
        stmt.bindLong(13, _tmp_13);
        // Parameter 14 is the same id as parameter 1, so the key is kept, and update returns 0
        // when no stored row has that id.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
    // The SQL string is built once for this shared statement. The value of presetCategoryId is
    // bound fresh in each deleteByCategory call.
    this.__preparedStmtOfDeleteByCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM preset WHERE presetCategoryId = ?";
        return _query;
      }
    };
  }

  /**
   * No converter classes are listed here. Converters is reached directly through its INSTANCE in
   * bind and read code.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final TextPreset obj) {
    // This is a blocking call. Room's assertion rejects it from a coroutine that inherited a
    // suspending transaction this thread does not hold.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when a row with this id already exists.
      final long _result = __insertionAdapterOfTextPreset.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends TextPreset> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one rowid per item in list order, with -1 for each ignored item. Inside replaceAll
      // it joins the outer transaction, so a failure here also undoes the delete.
      final List<Long> _result = __insertionAdapterOfTextPreset.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final TextPreset obj, final Continuation<? super Unit> continuation) {
    // The true flag runs the deletion on Room's transaction context and suspends the caller until
    // it commits.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of deleted rows is dropped, so the caller cannot tell whether the row
          // existed.
          __deletionAdapterOfTextPreset.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final TextPreset obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // _total is 1 when the id matched a row and 0 when it did not.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfTextPreset.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final TextPreset obj, final Continuation<? super Integer> continuation) {
    // Runs the interface's default upsert inside withTransaction, so its reads and writes happen
    // as one transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PresetDao.DefaultImpls.upsert(PresetDao_Impl.this, obj, __cont), continuation);
  }

  @Override
  public List<TextPreset> getPresetsByDownloaded(final boolean isDownloaded) {
    final String _sql = "SELECT * FROM preset WHERE isDownloaded = ?";
    // The query comes from Room's pool sized for one argument and must be released in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The flag is compared as an integer: true is bound as 1 and false as 0, matching how inserts
    // store it.
    _statement.bindLong(1, isDownloaded ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    // The query runs on the caller's thread; false asks Room not to copy the cursor into memory
    // first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop. A missing column throws here,
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPresetCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "presetCategoryId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
      final int _cursorIndexOfZipFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "zipFileUrl");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfTextPresetData = CursorUtil.getColumnIndexOrThrow(_cursor, "textPresetData");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfTextFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "textFontPath");
      final int _cursorIndexOfTextFontThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "textFontThumb");
      final int _cursorIndexOfIsAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "isAsset");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      // The list is presized from the cursor's row count; zero matching rows give an empty list,
      // never null.
      final List<TextPreset> _result = new ArrayList<TextPreset>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Each row is built with the no-argument constructor and filled through setters. Fields
        // the query does not set keep their constructor defaults.
        final TextPreset _item = new TextPreset();
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
        _item.setPresetCategoryId(_cursor.isNull(_cursorIndexOfPresetCategoryId) ? null : _cursor.getString(_cursorIndexOfPresetCategoryId));
        _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        _item.setThumbUrl(_cursor.isNull(_cursorIndexOfThumbUrl) ? null : _cursor.getString(_cursorIndexOfThumbUrl));
        _item.setZipFileUrl(_cursor.isNull(_cursorIndexOfZipFileUrl) ? null : _cursor.getString(_cursorIndexOfZipFileUrl));
        // Any non-zero stored value reads back as true, so the 1 written by bind round-trips to
        // true.
        _item.setDownloaded(_cursor.getInt(_cursorIndexOfIsDownloaded) != 0);
        // A NULL column is passed to the converter as null, and whatever toTextPresetData returns
        // becomes the field's value.
        _item.setTextPresetData(Converters.INSTANCE.toTextPresetData(
            _cursor.isNull(_cursorIndexOfTextPresetData) ? null : _cursor.getString(_cursorIndexOfTextPresetData)));
        _item.setPath(_cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath));
        _item.setThumb(_cursor.isNull(_cursorIndexOfThumb) ? null : _cursor.getString(_cursorIndexOfThumb));
        _item.setTextFontPath(_cursor.isNull(_cursorIndexOfTextFontPath) ? null : _cursor.getString(_cursorIndexOfTextFontPath));
        _item.setTextFontThumb(_cursor.isNull(_cursorIndexOfTextFontThumb) ? null : _cursor.getString(_cursorIndexOfTextFontThumb));
        _item.setAsset(_cursor.getInt(_cursorIndexOfIsAsset) != 0);
        _item.setUpdate(_cursor.getInt(_cursorIndexOfIsUpdate) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByCategory(final String presetCategoryId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it is handed back in the finally block so later calls
    // can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCategory.acquire();
    int _argIndex = 1;
    // A null category binds SQL NULL. Since = never matches NULL, such a call deletes no rows and
    // returns 0.
    if (presetCategoryId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, presetCategoryId);
    }
    // The transaction begins after binding; inside replaceAll it nests in the outer transaction
    // rather than committing alone.
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows. For example, a category holding 4 presets gives 4, and
      // an unknown category gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, whether the delete succeeded or
      // threw.
      __preparedStmtOfDeleteByCategory.release(_stmt);
    }
  }

  @Override
  public Object exists(final String presetCategoryId, final Continuation<? super Boolean> continuation) {
    // EXISTS returns exactly one row whose value is 1 when at least one preset has the category
    // id, and 0 otherwise.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM preset WHERE presetCategoryId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (presetCategoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, presetCategoryId);
    }
    // This signal lets cancelling the calling coroutine also cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read that runs without a transaction, off the caller's thread, while
    // the caller suspends.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // The EXISTS query always yields a row here, so the value comes from column 0. For
          // example, 1 maps to true and 0 maps to false.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // A NULL column 0 produces a null Boolean; otherwise any non-zero value means true.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            // This branch applies only when the cursor has no row.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released inside the callable, after its single run.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object replaceAll(final String presetCategoryId, final List<TextPreset> presets, final Continuation<? super Unit> continuation) {
    // Runs the interface's replaceAll body in one withTransaction block. A throw in insertAll
    // therefore also undoes deleteByCategory, and the category keeps its old presets.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PresetDao.DefaultImpls.replaceAll(PresetDao_Impl.this, presetCategoryId, presets, __cont), continuation);
  }
}

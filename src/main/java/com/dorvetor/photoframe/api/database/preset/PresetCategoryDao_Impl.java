/*
 * Writes TextPresetCategory rows to the database through Room. The constructor builds one
 * statement adapter each for insert, delete and update, all tied to the RoomDatabase held in __db.
 * Each public method runs its adapter inside a transaction that is marked successful only after
 * the statement returns, so an exception rolls the work back. insert and insertAll block the
 * calling thread, while delete, update and upsert suspend and run through Room's coroutine
 * helpers.
 */
package com.dorvetor.photoframe.api.database.preset;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvetor.photoframe.api.model.preset.TextPresetCategory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Text preset categories live in table `preset_category`, matched by `id`.
 */
public final class PresetCategoryDao_Impl implements PresetCategoryDao {
  private final RoomDatabase __db;

  /**
   * The insert adapter's column list fixes the bind indexes used below: 1 is id and 9 is
   * totalItems.
   */
  private final EntityInsertionAdapter<TextPresetCategory> __insertionAdapterOfTextPresetCategory;

  private final EntityDeletionOrUpdateAdapter<TextPresetCategory> __deletionAdapterOfTextPresetCategory;

  private final EntityDeletionOrUpdateAdapter<TextPresetCategory> __updateAdapterOfTextPresetCategory;

  public PresetCategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextPresetCategory = new EntityInsertionAdapter<TextPresetCategory>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means that when a row with the same id already exists, the new values are
        // dropped and the stored row is left unchanged.
        return "INSERT OR IGNORE INTO `preset_category` (`id`,`language`,`iconRes`,`textRes`,`name`,`priority`,`logoUrl`,`logoThumbnailUrl`,`totalItems`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final TextPresetCategory value) {
        // Text fields bind SQL NULL when they are null. iconRes, textRes, priority and totalItems
        // are primitives and are always bound as integers.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLanguage());
        }
        stmt.bindLong(3, value.getIconRes());
        stmt.bindLong(4, value.getTextRes());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getPriority());
        if (value.getLogoUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogoUrl());
        }
        if (value.getLogoThumbnailUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLogoThumbnailUrl());
        }
        stmt.bindLong(9, value.getTotalItems());
      }
    };
    // Delete matches on id alone, so no other field of the passed object affects which row goes.
    this.__deletionAdapterOfTextPresetCategory = new EntityDeletionOrUpdateAdapter<TextPresetCategory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `preset_category` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final TextPresetCategory value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfTextPresetCategory = new EntityDeletionOrUpdateAdapter<TextPresetCategory>(__db) {
      @Override
      public String createQuery() {
        // Every column of the row is rewritten. OR ABORT makes a constraint violation end this
        // statement with an exception, which rolls back the surrounding transaction.
        return "UPDATE OR ABORT `preset_category` SET `id` = ?,`language` = ?,`iconRes` = ?,`textRes` = ?,`name` = ?,`priority` = ?,`logoUrl` = ?,`logoThumbnailUrl` = ?,`totalItems` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final TextPresetCategory value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLanguage());
        }
        stmt.bindLong(3, value.getIconRes());
        stmt.bindLong(4, value.getTextRes());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getPriority());
        if (value.getLogoUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLogoUrl());
        }
        if (value.getLogoThumbnailUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLogoThumbnailUrl());
        }
        stmt.bindLong(9, value.getTotalItems());
        // Parameter 10 is the WHERE key. It carries the same id as parameter 1, so the key never
        // changes, and an object whose id is not stored updates nothing.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
  }

  /**
   * No type converter classes are listed for this table's columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final TextPresetCategory obj) {
    // This is a blocking call. Room's assertion rejects it when it comes from a coroutine that
    // inherited a suspending transaction this thread does not hold.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new rowid, or -1 when the id is already stored and the row was ignored.
      final long _result = __insertionAdapterOfTextPresetCategory.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends TextPresetCategory> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one id per item, in list order. For example, three items where the second one's id
      // is already stored give [r1, -1, r3]. An empty list yields an empty result.
      final List<Long> _result = __insertionAdapterOfTextPresetCategory.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final TextPresetCategory obj, final Continuation<? super Unit> continuation) {
    // The true flag makes Room run the callable on its transaction context, or directly when a
    // transaction is already open, and the caller suspends until it ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If the id is not stored, nothing is deleted and nothing is thrown; the row count from
          // handle is dropped.
          __deletionAdapterOfTextPresetCategory.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final TextPresetCategory obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The result is the number of rows changed: 1 when the id is stored, 0 otherwise.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfTextPresetCategory.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object upsert(final TextPresetCategory obj, final Continuation<? super Integer> continuation) {
    // Runs the interface's default upsert body inside one withTransaction block, so all of its
    // database steps commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> PresetCategoryDao.DefaultImpls.upsert(PresetCategoryDao_Impl.this, obj, __cont), continuation);
  }
}

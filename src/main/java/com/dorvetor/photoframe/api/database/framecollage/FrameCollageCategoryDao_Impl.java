/*
 * Backs FrameCollageCategoryDao with SQLite statements on the frame_collage_category table. Three
 * adapters built once in the constructor bind a category's six fields into placeholders for
 * insert, delete by id and full-row update. insert and insertAll block the calling thread inside
 * their own transaction, while delete and update suspend through CoroutinesRoom. upsert wraps the
 * interface's default body in one suspending transaction.
 */
package com.dorvetor.photoframe.api.database.framecollage;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvetor.photoframe.api.model.framecollage.FrameCollageCategory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Frame collage categories live in table `frame_collage_category`, matched by `id`.
 */
public final class FrameCollageCategoryDao_Impl implements FrameCollageCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FrameCollageCategory> __insertionAdapterOfFrameCollageCategory;

  private final EntityDeletionOrUpdateAdapter<FrameCollageCategory> __deletionAdapterOfFrameCollageCategory;

  private final EntityDeletionOrUpdateAdapter<FrameCollageCategory> __updateAdapterOfFrameCollageCategory;

  public FrameCollageCategoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFrameCollageCategory = new EntityInsertionAdapter<FrameCollageCategory>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: a category that conflicts with a stored one is dropped without error and the
        // stored row stays as it was.
        return "INSERT OR IGNORE INTO `frame_collage_category` (`id`,`name`,`priority`,`logoUrl`,`logoThumbnailUrl`,`thumb`) VALUES (?,?,?,?,?,?)";
      }

      // Placeholders 1 to 6 follow the column list; priority is the only field bound as a number
      // and has no null case, while the text fields bind NULL when absent.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final FrameCollageCategory value) {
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
        if (value.getThumb() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumb());
        }
      }
    };
    this.__deletionAdapterOfFrameCollageCategory = new EntityDeletionOrUpdateAdapter<FrameCollageCategory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `frame_collage_category` WHERE `id` = ?";
      }

      // A null id binds NULL, and id = NULL matches no row in SQL, so deleting such a category
      // does nothing.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final FrameCollageCategory value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfFrameCollageCategory = new EntityDeletionOrUpdateAdapter<FrameCollageCategory>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 7 is the WHERE id and reads the same getter as placeholder 1, so the stored
        // id never changes. OR ABORT turns a constraint failure into an exception that undoes the
        // statement.
        return "UPDATE OR ABORT `frame_collage_category` SET `id` = ?,`name` = ?,`priority` = ?,`logoUrl` = ?,`logoThumbnailUrl` = ?,`thumb` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final FrameCollageCategory value) {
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
        if (value.getThumb() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumb());
        }
        if (value.getId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getId());
        }
      }
    };
  }

  /**
   * No converter has to be supplied from outside for these columns.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Blocking single insert in its own transaction; returns the new rowid, or -1 when OR IGNORE
   * skipped a conflicting category.
   */
  @Override
  public long insert(final FrameCollageCategory obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfFrameCollageCategory.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * One transaction for the whole list: an exception on any element rolls back the earlier ones as
   * well. The ids come back in list order, with -1 for each skipped element.
   */
  @Override
  public List<Long> insertAll(final List<? extends FrameCollageCategory> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfFrameCollageCategory.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspends until the delete commits; how many rows it removed is not reported.
   */
  @Override
  public Object delete(final FrameCollageCategory obj, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfFrameCollageCategory.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Yields 0 when no stored category has this id, since an update never inserts a row.
   */
  @Override
  public Object update(final FrameCollageCategory obj, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__updateAdapterOfFrameCollageCategory.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Every statement of the default upsert body shares one suspending transaction, so a failure
   * partway leaves the table as it was before the call.
   */
  @Override
  public Object upsert(final FrameCollageCategory obj, final Continuation<? super Integer> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> FrameCollageCategoryDao.DefaultImpls.upsert(FrameCollageCategoryDao_Impl.this, obj, __cont), continuation);
  }
}

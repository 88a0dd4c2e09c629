/*
 * Stores Version objects in the SQLite table `version` through Room and reads them back. The
 * constructor builds three statement adapters around the shared db: an insert that skips
 * conflicting rows, and a delete and an update that match rows by id. insert and insertAll block
 * the calling thread and wrap their adapter call in a transaction. getVersion, delete and update
 * give a Callable to CoroutinesRoom.execute and return through the given Continuation, while
 * upsert and checkVersion pass control to VersionDao.DefaultImpls. The public static getters let
 * DeleteVersionCallable and the inner callables reach the private db and adapters.
 */
package com.dorvetor.photoframe.api.database.modelversion;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.dorvetor.photoframe.api.ApiService;
import com.dorvetor.photoframe.api.model.modelversion.Version;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import kotlin.coroutines.Continuation;

/**
 * Maps Version objects to the version table and back. The insert, update and select code list the
 * same 38 columns in the same order, so a column added or moved in one place has to be matched by
 * index in all three, or values land silently in the wrong column.
 */
public final class VersionDao_Impl implements VersionDao {
    /**
     * The only database handle in this class, so every transaction, query and adapter here is tied
     * to it. It is final and set once in the constructor, and DeleteVersionCallable reaches it
     * through getDb because the field is private.
     */
    private final RoomDatabase db;

    /**
     * Shared by insert and insertAll, so both write the same 38 columns under the same OR IGNORE
     * conflict rule.
     */
    private final EntityInsertionAdapter<Version> insertionAdapterOfVersion;

    /**
     * Reached only through getDeletionAdapter, by DeleteVersionCallable; delete() never touches
     * this field directly.
     */
    private final EntityDeletionOrUpdateAdapter<Version> deletionAdapterOfVersion;

    /**
     * Reached only through getUpdateAdapter, by the callable in update(). Its statement binds 39
     * values, one more than the insert, because the id appears in both SET and WHERE.
     */
    private final EntityDeletionOrUpdateAdapter<Version> updateAdapterOfVersion;

    /**
     * Does no database work itself: it stores __db and builds the three anonymous adapters, each
     * tied to that same database. Every later method assumes these four final fields are set, so
     * none of them checks for null.
     */
    public VersionDao_Impl(final RoomDatabase __db) {
        this.db = __db;
        // INSERT OR IGNORE skips a row that would break a uniqueness constraint, with no error and
        // no change to the stored row. In that case insertAndReturnId gives -1 instead of a row
        // id, so insert() never overwrites an existing Version; update() is the path that changes
        // an existing row.
        this.insertionAdapterOfVersion = new EntityInsertionAdapter<Version>(__db) {
            @Override
            public String createQuery() {
                // 38 columns and 38 placeholders. Adding a column means changing the column list,
                // the placeholder count, bind() below, the update statement and its binder, and the
                // select mapping together.
                return "INSERT OR IGNORE INTO `version` (`id`,`photo`,`photoLast`,`photoVersion`,`photoCategory`,`photoCategoryLast`,`photoCategoryLanguage`,`photoCategoryVersion`,`photoSticker`,`photoStickerLast`,`photoStickerVersion`,`photoStickerCategory`,`photoStickerCategoryLast`,`photoStickerCategoryVersion`,`font`,`fontLast`,`fontVersion`,`sticker`,`stickerLast`,`stickerVersion`,`stickerCategory`,`stickerCategoryLast`,`stickerCategoryLanguage`,`stickerCategoryVersion`,`background`,`backgroundLast`,`backgroundVersion`,`backgroundCategory`,`backgroundCategoryLast`,`backgroundCategoryLanguage`,`backgroundCategoryVersion`,`presetText`,`presetTextLast`,`presetTextVersion`,`presetTextCategory`,`presetTextCategoryLast`,`presetTextCategoryLanguage`,`presetTextCategoryVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the placeholders by position, counting from 1 as SQLite does. Each getter's
            // index is its column's place in the column list above, so font, the 15th column, goes
            // to index 15. Blocks run base, Last, Version and then a category block, and only some
            // category blocks have a Language column, which shifts every later index.
            @Override
            public void bind(SupportSQLiteStatement __b, Version entity) {
                __b.bindLong(1, entity.getId());
                // Null goes through bindNull instead of bindString. The select side reads SQL NULL back as Java
                // null, so a stored null stays distinct from every string after a round trip.
                if (entity.getPhoto() == null) {
                    __b.bindNull(2);
                } else {
                    __b.bindString(2, entity.getPhoto());
                }
                if (entity.getPhotoLast() == null) {
                    __b.bindNull(3);
                } else {
                    __b.bindString(3, entity.getPhotoLast());
                }
                if (entity.getPhotoVersion() == null) {
                    __b.bindNull(4);
                } else {
                    __b.bindString(4, entity.getPhotoVersion());
                }
                // The photo category block takes indices 5 to 8 and has a Language column at 7, so
                // it is one slot wider than the three-column photo block at 2 to 4.
                if (entity.getPhotoCategory() == null) {
                    __b.bindNull(5);
                } else {
                    __b.bindString(5, entity.getPhotoCategory());
                }
                if (entity.getPhotoCategoryLast() == null) {
                    __b.bindNull(6);
                } else {
                    __b.bindString(6, entity.getPhotoCategoryLast());
                }
                if (entity.getPhotoCategoryLanguage() == null) {
                    __b.bindNull(7);
                } else {
                    __b.bindString(7, entity.getPhotoCategoryLanguage());
                }
                if (entity.getPhotoCategoryVersion() == null) {
                    __b.bindNull(8);
                } else {
                    __b.bindString(8, entity.getPhotoCategoryVersion());
                }
                // Photo sticker takes 9 to 11. Its category block, 12 to 14, has no Language
                // column, so its CategoryVersion lands at 14 rather than 15.
                if (entity.getPhotoSticker() == null) {
                    __b.bindNull(9);
                } else {
                    __b.bindString(9, entity.getPhotoSticker());
                }
                if (entity.getPhotoStickerLast() == null) {
                    __b.bindNull(10);
                } else {
                    __b.bindString(10, entity.getPhotoStickerLast());
                }
                if (entity.getPhotoStickerVersion() == null) {
                    __b.bindNull(11);
                } else {
                    __b.bindString(11, entity.getPhotoStickerVersion());
                }
                if (entity.getPhotoStickerCategory() == null) {
                    __b.bindNull(12);
                } else {
                    __b.bindString(12, entity.getPhotoStickerCategory());
                }
                if (entity.getPhotoStickerCategoryLast() == null) {
                    __b.bindNull(13);
                } else {
                    __b.bindString(13, entity.getPhotoStickerCategoryLast());
                }
                if (entity.getPhotoStickerCategoryVersion() == null) {
                    __b.bindNull(14);
                } else {
                    __b.bindString(14, entity.getPhotoStickerCategoryVersion());
                }
                // Font is a three-column block, 15 to 17, with no category columns, so sticker
                // starts right after it at 18.
                if (entity.getFont() == null) {
                    __b.bindNull(15);
                } else {
                    __b.bindString(15, entity.getFont());
                }
                if (entity.getFontLast() == null) {
                    __b.bindNull(16);
                } else {
                    __b.bindString(16, entity.getFontLast());
                }
                if (entity.getFontVersion() == null) {
                    __b.bindNull(17);
                } else {
                    __b.bindString(17, entity.getFontVersion());
                }
                if (entity.getSticker() == null) {
                    __b.bindNull(18);
                } else {
                    __b.bindString(18, entity.getSticker());
                }
                if (entity.getStickerLast() == null) {
                    __b.bindNull(19);
                } else {
                    __b.bindString(19, entity.getStickerLast());
                }
                if (entity.getStickerVersion() == null) {
                    __b.bindNull(20);
                } else {
                    __b.bindString(20, entity.getStickerVersion());
                }
                if (entity.getStickerCategory() == null) {
                    __b.bindNull(21);
                } else {
                    __b.bindString(21, entity.getStickerCategory());
                }
                if (entity.getStickerCategoryLast() == null) {
                    __b.bindNull(22);
                } else {
                    __b.bindString(22, entity.getStickerCategoryLast());
                }
                // Sticker category has a Language column at 23, so its Version sits at 24 and
                // background starts at 25.
                if (entity.getStickerCategoryLanguage() == null) {
                    __b.bindNull(23);
                } else {
                    __b.bindString(23, entity.getStickerCategoryLanguage());
                }
                if (entity.getStickerCategoryVersion() == null) {
                    __b.bindNull(24);
                } else {
                    __b.bindString(24, entity.getStickerCategoryVersion());
                }
                if (entity.getBackground() == null) {
                    __b.bindNull(25);
                } else {
                    __b.bindString(25, entity.getBackground());
                }
                if (entity.getBackgroundLast() == null) {
                    __b.bindNull(26);
                } else {
                    __b.bindString(26, entity.getBackgroundLast());
                }
                if (entity.getBackgroundVersion() == null) {
                    __b.bindNull(27);
                } else {
                    __b.bindString(27, entity.getBackgroundVersion());
                }
                if (entity.getBackgroundCategory() == null) {
                    __b.bindNull(28);
                } else {
                    __b.bindString(28, entity.getBackgroundCategory());
                }
                if (entity.getBackgroundCategoryLast() == null) {
                    __b.bindNull(29);
                } else {
                    __b.bindString(29, entity.getBackgroundCategoryLast());
                }
                // Background category's Language is at 30. Background spans 25 to 31, the same
                // seven-column shape as photo at 2 to 8 and sticker at 18 to 24.
                if (entity.getBackgroundCategoryLanguage() == null) {
                    __b.bindNull(30);
                } else {
                    __b.bindString(30, entity.getBackgroundCategoryLanguage());
                }
                if (entity.getBackgroundCategoryVersion() == null) {
                    __b.bindNull(31);
                } else {
                    __b.bindString(31, entity.getBackgroundCategoryVersion());
                }
                if (entity.getPresetText() == null) {
                    __b.bindNull(32);
                } else {
                    __b.bindString(32, entity.getPresetText());
                }
                if (entity.getPresetTextLast() == null) {
                    __b.bindNull(33);
                } else {
                    __b.bindString(33, entity.getPresetTextLast());
                }
                if (entity.getPresetTextVersion() == null) {
                    __b.bindNull(34);
                } else {
                    __b.bindString(34, entity.getPresetTextVersion());
                }
                if (entity.getPresetTextCategory() == null) {
                    __b.bindNull(35);
                } else {
                    __b.bindString(35, entity.getPresetTextCategory());
                }
                if (entity.getPresetTextCategoryLast() == null) {
                    __b.bindNull(36);
                } else {
                    __b.bindString(36, entity.getPresetTextCategoryLast());
                }
                if (entity.getPresetTextCategoryLanguage() == null) {
                    __b.bindNull(37);
                } else {
                    __b.bindString(37, entity.getPresetTextCategoryLanguage());
                }
                // presetText's seven columns, 32 to 38, close the row. Photo, sticker, background
                // and presetText each span seven indices, while photo sticker spans only six, 9 to
                // 14.
                if (entity.getPresetTextCategoryVersion() == null) {
                    __b.bindNull(38);
                } else {
                    __b.bindString(38, entity.getPresetTextCategoryVersion());
                }
            }

        };
        // The delete statement matches on id alone, so every other field of the passed Version is
        // ignored. A Version with stale or null fields still removes the row that has its id.
        this.deletionAdapterOfVersion = new EntityDeletionOrUpdateAdapter<Version>(__db) {
            @Override
            public String createQuery() {
                // If no row has that id, the statement changes nothing and raises no error.
                // handle() then reports a count of 0, which DeleteVersionCallable drops.
                return "DELETE FROM `version` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement __b, Version entity) {
                // The only placeholder is the WHERE id, bound from the same getId() getter the insert
                // uses for column 1.
                __b.bindLong(1, entity.getId());
            }

        };
        // UPDATE OR ABORT makes a constraint failure abort this one statement and throw out of
        // handle(). In update() that skips setTransactionSuccessful, so the surrounding
        // transaction is rolled back.
        this.updateAdapterOfVersion = new EntityDeletionOrUpdateAdapter<Version>(__db) {
            @Override
            public String createQuery() {
                // 39 placeholders: the 38 SET values in insert column order, followed by the WHERE
                // id. An update whose id matches no row changes nothing.
                return "UPDATE OR ABORT `version` SET `id` = ?,`photo` = ?,`photoLast` = ?,`photoVersion` = ?,`photoCategory` = ?,`photoCategoryLast` = ?,`photoCategoryLanguage` = ?,`photoCategoryVersion` = ?,`photoSticker` = ?,`photoStickerLast` = ?,`photoStickerVersion` = ?,`photoStickerCategory` = ?,`photoStickerCategoryLast` = ?,`photoStickerCategoryVersion` = ?,`font` = ?,`fontLast` = ?,`fontVersion` = ?,`sticker` = ?,`stickerLast` = ?,`stickerVersion` = ?,`stickerCategory` = ?,`stickerCategoryLast` = ?,`stickerCategoryLanguage` = ?,`stickerCategoryVersion` = ?,`background` = ?,`backgroundLast` = ?,`backgroundVersion` = ?,`backgroundCategory` = ?,`backgroundCategoryLast` = ?,`backgroundCategoryLanguage` = ?,`backgroundCategoryVersion` = ?,`presetText` = ?,`presetTextLast` = ?,`presetTextVersion` = ?,`presetTextCategory` = ?,`presetTextCategoryLast` = ?,`presetTextCategoryLanguage` = ?,`presetTextCategoryVersion` = ? WHERE `id` = ?";
            }

            // Binds indices 1 to 38 exactly as the insert binder does, so the two bodies can be
            // compared line by line. Only the final index 39 differs.
            @Override
            public void bind(SupportSQLiteStatement __b, Version entity) {
                // Index 1 feeds SET `id`. This keeps the SET list in insert column order, so
                // indices 2 to 38 match across both binders.
                __b.bindLong(1, entity.getId());
                if (entity.getPhoto() == null) {
                    __b.bindNull(2);
                } else {
                    __b.bindString(2, entity.getPhoto());
                }
                if (entity.getPhotoLast() == null) {
                    __b.bindNull(3);
                } else {
                    __b.bindString(3, entity.getPhotoLast());
                }
                if (entity.getPhotoVersion() == null) {
                    __b.bindNull(4);
                } else {
                    __b.bindString(4, entity.getPhotoVersion());
                }
                if (entity.getPhotoCategory() == null) {
                    __b.bindNull(5);
                } else {
                    __b.bindString(5, entity.getPhotoCategory());
                }
                if (entity.getPhotoCategoryLast() == null) {
                    __b.bindNull(6);
                } else {
                    __b.bindString(6, entity.getPhotoCategoryLast());
                }
                if (entity.getPhotoCategoryLanguage() == null) {
                    __b.bindNull(7);
                } else {
                    __b.bindString(7, entity.getPhotoCategoryLanguage());
                }
                if (entity.getPhotoCategoryVersion() == null) {
                    __b.bindNull(8);
                } else {
                    __b.bindString(8, entity.getPhotoCategoryVersion());
                }
                if (entity.getPhotoSticker() == null) {
                    __b.bindNull(9);
                } else {
                    __b.bindString(9, entity.getPhotoSticker());
                }
                if (entity.getPhotoStickerLast() == null) {
                    __b.bindNull(10);
                } else {
                    __b.bindString(10, entity.getPhotoStickerLast());
                }
                if (entity.getPhotoStickerVersion() == null) {
                    __b.bindNull(11);
                } else {
                    __b.bindString(11, entity.getPhotoStickerVersion());
                }
                if (entity.getPhotoStickerCategory() == null) {
                    __b.bindNull(12);
                } else {
                    __b.bindString(12, entity.getPhotoStickerCategory());
                }
                if (entity.getPhotoStickerCategoryLast() == null) {
                    __b.bindNull(13);
                } else {
                    __b.bindString(13, entity.getPhotoStickerCategoryLast());
                }
                if (entity.getPhotoStickerCategoryVersion() == null) {
                    __b.bindNull(14);
                } else {
                    __b.bindString(14, entity.getPhotoStickerCategoryVersion());
                }
                if (entity.getFont() == null) {
                    __b.bindNull(15);
                } else {
                    __b.bindString(15, entity.getFont());
                }
                if (entity.getFontLast() == null) {
                    __b.bindNull(16);
                } else {
                    __b.bindString(16, entity.getFontLast());
                }
                if (entity.getFontVersion() == null) {
                    __b.bindNull(17);
                } else {
                    __b.bindString(17, entity.getFontVersion());
                }
                if (entity.getSticker() == null) {
                    __b.bindNull(18);
                } else {
                    __b.bindString(18, entity.getSticker());
                }
                if (entity.getStickerLast() == null) {
                    __b.bindNull(19);
                } else {
                    __b.bindString(19, entity.getStickerLast());
                }
                if (entity.getStickerVersion() == null) {
                    __b.bindNull(20);
                } else {
                    __b.bindString(20, entity.getStickerVersion());
                }
                if (entity.getStickerCategory() == null) {
                    __b.bindNull(21);
                } else {
                    __b.bindString(21, entity.getStickerCategory());
                }
                if (entity.getStickerCategoryLast() == null) {
                    __b.bindNull(22);
                } else {
                    __b.bindString(22, entity.getStickerCategoryLast());
                }
                // As in the insert binder, the Language column at 23 pushes stickerCategoryVersion
                // to 24. Drift between these two binders would write fields into different columns
                // on insert and on update.
                if (entity.getStickerCategoryLanguage() == null) {
                    __b.bindNull(23);
                } else {
                    __b.bindString(23, entity.getStickerCategoryLanguage());
                }
                if (entity.getStickerCategoryVersion() == null) {
                    __b.bindNull(24);
                } else {
                    __b.bindString(24, entity.getStickerCategoryVersion());
                }
                // From here to 481, the background and presetText blocks repeat the insert's
                // indices 25 to 38 unchanged.
                if (entity.getBackground() == null) {
                    __b.bindNull(25);
                } else {
                    __b.bindString(25, entity.getBackground());
                }
                if (entity.getBackgroundLast() == null) {
                    __b.bindNull(26);
                } else {
                    __b.bindString(26, entity.getBackgroundLast());
                }
                if (entity.getBackgroundVersion() == null) {
                    __b.bindNull(27);
                } else {
                    __b.bindString(27, entity.getBackgroundVersion());
                }
                if (entity.getBackgroundCategory() == null) {
                    __b.bindNull(28);
                } else {
                    __b.bindString(28, entity.getBackgroundCategory());
                }
                if (entity.getBackgroundCategoryLast() == null) {
                    __b.bindNull(29);
                } else {
                    __b.bindString(29, entity.getBackgroundCategoryLast());
                }
                if (entity.getBackgroundCategoryLanguage() == null) {
                    __b.bindNull(30);
                } else {
                    __b.bindString(30, entity.getBackgroundCategoryLanguage());
                }
                if (entity.getBackgroundCategoryVersion() == null) {
                    __b.bindNull(31);
                } else {
                    __b.bindString(31, entity.getBackgroundCategoryVersion());
                }
                if (entity.getPresetText() == null) {
                    __b.bindNull(32);
                } else {
                    __b.bindString(32, entity.getPresetText());
                }
                if (entity.getPresetTextLast() == null) {
                    __b.bindNull(33);
                } else {
                    __b.bindString(33, entity.getPresetTextLast());
                }
                if (entity.getPresetTextVersion() == null) {
                    __b.bindNull(34);
                } else {
                    __b.bindString(34, entity.getPresetTextVersion());
                }
                if (entity.getPresetTextCategory() == null) {
                    __b.bindNull(35);
                } else {
                    __b.bindString(35, entity.getPresetTextCategory());
                }
                if (entity.getPresetTextCategoryLast() == null) {
                    __b.bindNull(36);
                } else {
                    __b.bindString(36, entity.getPresetTextCategoryLast());
                }
                if (entity.getPresetTextCategoryLanguage() == null) {
                    __b.bindNull(37);
                } else {
                    __b.bindString(37, entity.getPresetTextCategoryLanguage());
                }
                if (entity.getPresetTextCategoryVersion() == null) {
                    __b.bindNull(38);
                } else {
                    __b.bindString(38, entity.getPresetTextCategoryVersion());
                }
                // Index 39 fills WHERE id. It is the same getId() value as index 1, so SET id never
                // changes the id. Binding anything else here would move the matched row to a new
                // id.
                __b.bindLong(39, entity.getId());
            }

        };
    }

    /**
     * A static accessor that takes the instance explicitly, so code outside this class, such as
     * DeleteVersionCallable in the same package, can reach the private db.
     */
    public static RoomDatabase getDb(VersionDao_Impl $this) {
        return $this.db;
    }

    /**
     * Returns the raw adapter type, so DeleteVersionCallable can pass a Version to handle()
     * without a generic cast. The call is unchecked, and the adapter's bind still expects a
     * Version.
     */
    public static EntityDeletionOrUpdateAdapter getDeletionAdapter(VersionDao_Impl $this) {
        return $this.deletionAdapterOfVersion;
    }

    /**
     * The same raw-typed pattern as getDeletionAdapter, for the update adapter used by update().
     */
    public static EntityDeletionOrUpdateAdapter getUpdateAdapter(VersionDao_Impl $this) {
        return $this.updateAdapterOfVersion;
    }

    /**
     * An empty list states that this mapping needs no Room type converters. That fits the binders,
     * which write every column with only bindLong, bindString or bindNull.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Looks up one row by id. The Object return is the suspend-function form: it carries a Version
     * or null through the continuation, or the suspension marker that CoroutinesRoom.execute
     * returns.
     */
    @Override
    public Object getVersion(final int id, Continuation continuation) {
        // The statement comes from Room's shared query pool, sized for one argument. It goes back
        // to the pool through release() in call()'s finally block, so it is usable only until the
        // query finishes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM version WHERE id = ?", 1);
        int i0 = 1;
        // The int id is widened to long for binding. The index is 1 because the SQL has a single
        // placeholder.
        _statement.bindLong(i0, id);
        // A new signal is created for each call, and it is passed only to CoroutinesRoom.execute.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false tells Room not to wrap this read in a transaction. Room runs the Callable and
        // resumes the continuation with whatever call() returns.
        return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Version>() {
            @Override
            public Version call() {
                // The 38 column indices are declared final here and assigned once inside the try,
                // so each is looked up a single time per query, before any row is read.
                final int _cursorIndexOfId;
                final int _cursorIndexOfPhoto;
                final int _cursorIndexOfPhotoLast;
                final int _cursorIndexOfPhotoVersion;
                final int _cursorIndexOfPhotoCategory;
                final int _cursorIndexOfPhotoCategoryLast;
                final int _cursorIndexOfPhotoCategoryLanguage;
                final int _cursorIndexOfPhotoCategoryVersion;
                final int _cursorIndexOfPhotoSticker;
                final int _cursorIndexOfPhotoStickerLast;
                final int _cursorIndexOfPhotoStickerVersion;
                final int _cursorIndexOfPhotoStickerCategory;
                final int _cursorIndexOfPhotoStickerCategoryLast;
                final int _cursorIndexOfPhotoStickerCategoryVersion;
                final int _cursorIndexOfFont;
                final int _cursorIndexOfFontLast;
                final int _cursorIndexOfFontVersion;
                final int _cursorIndexOfSticker;
                final int _cursorIndexOfStickerLast;
                final int _cursorIndexOfStickerVersion;
                final int _cursorIndexOfStickerCategory;
                final int _cursorIndexOfStickerCategoryLast;
                final int _cursorIndexOfStickerCategoryLanguage;
                final int _cursorIndexOfStickerCategoryVersion;
                final int _cursorIndexOfBackground;
                final int _cursorIndexOfBackgroundLast;
                final int _cursorIndexOfBackgroundVersion;
                final int _cursorIndexOfBackgroundCategory;
                final int _cursorIndexOfBackgroundCategoryLast;
                final int _cursorIndexOfBackgroundCategoryLanguage;
                final int _cursorIndexOfBackgroundCategoryVersion;
                final int _cursorIndexOfPresetText;
                final int _cursorIndexOfPresetTextLast;
                final int _cursorIndexOfPresetTextVersion;
                final int _cursorIndexOfPresetTextCategory;
                final int _cursorIndexOfPresetTextCategoryLast;
                final int _cursorIndexOfPresetTextCategoryLanguage;
                final int _cursorIndexOfPresetTextCategoryVersion;
                // The cursor comes from the same db through the static getDb. false asks for no
                // cursor copy, and the null argument gives this query no cancellation signal of
                // its own.
                final Cursor _cursor = DBUtil.query(VersionDao_Impl.getDb(VersionDao_Impl.this), _statement, false, null);
                try {
                    // Columns are found by name rather than position, so the order in which SELECT
                    // * returns them does not matter. A column missing from the table makes
                    // getColumnIndexOrThrow throw before any row is read, and the finally block
                    // still closes the cursor.
                    _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
                    _cursorIndexOfPhotoLast = CursorUtil.getColumnIndexOrThrow(_cursor, "photoLast");
                    _cursorIndexOfPhotoVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "photoVersion");
                    _cursorIndexOfPhotoCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCategory");
                    _cursorIndexOfPhotoCategoryLast = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCategoryLast");
                    _cursorIndexOfPhotoCategoryLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCategoryLanguage");
                    _cursorIndexOfPhotoCategoryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "photoCategoryVersion");
                    _cursorIndexOfPhotoSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "photoSticker");
                    _cursorIndexOfPhotoStickerLast = CursorUtil.getColumnIndexOrThrow(_cursor, "photoStickerLast");
                    _cursorIndexOfPhotoStickerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "photoStickerVersion");
                    _cursorIndexOfPhotoStickerCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "photoStickerCategory");
                    _cursorIndexOfPhotoStickerCategoryLast = CursorUtil.getColumnIndexOrThrow(_cursor, "photoStickerCategoryLast");
                    _cursorIndexOfPhotoStickerCategoryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "photoStickerCategoryVersion");
                    _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
                    _cursorIndexOfFontLast = CursorUtil.getColumnIndexOrThrow(_cursor, "fontLast");
                    _cursorIndexOfFontVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "fontVersion");
                    _cursorIndexOfSticker = CursorUtil.getColumnIndexOrThrow(_cursor, "sticker");
                    _cursorIndexOfStickerLast = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerLast");
                    _cursorIndexOfStickerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerVersion");
                    _cursorIndexOfStickerCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerCategory");
                    _cursorIndexOfStickerCategoryLast = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerCategoryLast");
                    _cursorIndexOfStickerCategoryLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerCategoryLanguage");
                    _cursorIndexOfStickerCategoryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerCategoryVersion");
                    _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
                    _cursorIndexOfBackgroundLast = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundLast");
                    _cursorIndexOfBackgroundVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundVersion");
                    _cursorIndexOfBackgroundCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundCategory");
                    _cursorIndexOfBackgroundCategoryLast = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundCategoryLast");
                    _cursorIndexOfBackgroundCategoryLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundCategoryLanguage");
                    _cursorIndexOfBackgroundCategoryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundCategoryVersion");
                    _cursorIndexOfPresetText = CursorUtil.getColumnIndexOrThrow(_cursor, "presetText");
                    _cursorIndexOfPresetTextLast = CursorUtil.getColumnIndexOrThrow(_cursor, "presetTextLast");
                    _cursorIndexOfPresetTextVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "presetTextVersion");
                    _cursorIndexOfPresetTextCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "presetTextCategory");
                    _cursorIndexOfPresetTextCategoryLast = CursorUtil.getColumnIndexOrThrow(_cursor, "presetTextCategoryLast");
                    _cursorIndexOfPresetTextCategoryLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "presetTextCategoryLanguage");
                    _cursorIndexOfPresetTextCategoryVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "presetTextCategoryVersion");
                    // _result is final and assigned on both branches below, so it is always set
                    // exactly once before the return.
                    final Version _result;
                    // moveToFirst is false on an empty result, which sends control to the null
                    // branch. When it succeeds, only this first row is turned into a Version.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        // id is the only column read without an isNull check; it goes straight
                        // into the int _tmpId.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpPhoto;
                        // Each text column turns SQL NULL into Java null explicitly, mirroring the
                        // bindNull calls on the write side.
                        if (_cursor.isNull(_cursorIndexOfPhoto)) {
                            _tmpPhoto = null;
                        } else {
                            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                        }
                        final String _tmpPhotoLast;
                        if (_cursor.isNull(_cursorIndexOfPhotoLast)) {
                            _tmpPhotoLast = null;
                        } else {
                            _tmpPhotoLast = _cursor.getString(_cursorIndexOfPhotoLast);
                        }
                        final String _tmpPhotoVersion;
                        if (_cursor.isNull(_cursorIndexOfPhotoVersion)) {
                            _tmpPhotoVersion = null;
                        } else {
                            _tmpPhotoVersion = _cursor.getString(_cursorIndexOfPhotoVersion);
                        }
                        final String _tmpPhotoCategory;
                        if (_cursor.isNull(_cursorIndexOfPhotoCategory)) {
                            _tmpPhotoCategory = null;
                        } else {
                            _tmpPhotoCategory = _cursor.getString(_cursorIndexOfPhotoCategory);
                        }
                        final String _tmpPhotoCategoryLast;
                        if (_cursor.isNull(_cursorIndexOfPhotoCategoryLast)) {
                            _tmpPhotoCategoryLast = null;
                        } else {
                            _tmpPhotoCategoryLast = _cursor.getString(_cursorIndexOfPhotoCategoryLast);
                        }
                        final String _tmpPhotoCategoryLanguage;
                        if (_cursor.isNull(_cursorIndexOfPhotoCategoryLanguage)) {
                            _tmpPhotoCategoryLanguage = null;
                        } else {
                            _tmpPhotoCategoryLanguage = _cursor.getString(_cursorIndexOfPhotoCategoryLanguage);
                        }
                        final String _tmpPhotoCategoryVersion;
                        if (_cursor.isNull(_cursorIndexOfPhotoCategoryVersion)) {
                            _tmpPhotoCategoryVersion = null;
                        } else {
                            _tmpPhotoCategoryVersion = _cursor.getString(_cursorIndexOfPhotoCategoryVersion);
                        }
                        final String _tmpPhotoSticker;
                        if (_cursor.isNull(_cursorIndexOfPhotoSticker)) {
                            _tmpPhotoSticker = null;
                        } else {
                            _tmpPhotoSticker = _cursor.getString(_cursorIndexOfPhotoSticker);
                        }
                        final String _tmpPhotoStickerLast;
                        if (_cursor.isNull(_cursorIndexOfPhotoStickerLast)) {
                            _tmpPhotoStickerLast = null;
                        } else {
                            _tmpPhotoStickerLast = _cursor.getString(_cursorIndexOfPhotoStickerLast);
                        }
                        final String _tmpPhotoStickerVersion;
                        if (_cursor.isNull(_cursorIndexOfPhotoStickerVersion)) {
                            _tmpPhotoStickerVersion = null;
                        } else {
                            _tmpPhotoStickerVersion = _cursor.getString(_cursorIndexOfPhotoStickerVersion);
                        }
                        final String _tmpPhotoStickerCategory;
                        if (_cursor.isNull(_cursorIndexOfPhotoStickerCategory)) {
                            _tmpPhotoStickerCategory = null;
                        } else {
                            _tmpPhotoStickerCategory = _cursor.getString(_cursorIndexOfPhotoStickerCategory);
                        }
                        final String _tmpPhotoStickerCategoryLast;
                        if (_cursor.isNull(_cursorIndexOfPhotoStickerCategoryLast)) {
                            _tmpPhotoStickerCategoryLast = null;
                        } else {
                            _tmpPhotoStickerCategoryLast = _cursor.getString(_cursorIndexOfPhotoStickerCategoryLast);
                        }
                        final String _tmpPhotoStickerCategoryVersion;
                        if (_cursor.isNull(_cursorIndexOfPhotoStickerCategoryVersion)) {
                            _tmpPhotoStickerCategoryVersion = null;
                        } else {
                            _tmpPhotoStickerCategoryVersion = _cursor.getString(_cursorIndexOfPhotoStickerCategoryVersion);
                        }
                        // From here the reads follow bind's column order, so _tmpFont corresponds
                        // to bind index 15. Each value is still located by the name looked up
                        // above, not by that number.
                        final String _tmpFont;
                        if (_cursor.isNull(_cursorIndexOfFont)) {
                            _tmpFont = null;
                        } else {
                            _tmpFont = _cursor.getString(_cursorIndexOfFont);
                        }
                        final String _tmpFontLast;
                        if (_cursor.isNull(_cursorIndexOfFontLast)) {
                            _tmpFontLast = null;
                        } else {
                            _tmpFontLast = _cursor.getString(_cursorIndexOfFontLast);
                        }
                        final String _tmpFontVersion;
                        if (_cursor.isNull(_cursorIndexOfFontVersion)) {
                            _tmpFontVersion = null;
                        } else {
                            _tmpFontVersion = _cursor.getString(_cursorIndexOfFontVersion);
                        }
                        final String _tmpSticker;
                        if (_cursor.isNull(_cursorIndexOfSticker)) {
                            _tmpSticker = null;
                        } else {
                            _tmpSticker = _cursor.getString(_cursorIndexOfSticker);
                        }
                        final String _tmpStickerLast;
                        if (_cursor.isNull(_cursorIndexOfStickerLast)) {
                            _tmpStickerLast = null;
                        } else {
                            _tmpStickerLast = _cursor.getString(_cursorIndexOfStickerLast);
                        }
                        final String _tmpStickerVersion;
                        if (_cursor.isNull(_cursorIndexOfStickerVersion)) {
                            _tmpStickerVersion = null;
                        } else {
                            _tmpStickerVersion = _cursor.getString(_cursorIndexOfStickerVersion);
                        }
                        final String _tmpStickerCategory;
                        if (_cursor.isNull(_cursorIndexOfStickerCategory)) {
                            _tmpStickerCategory = null;
                        } else {
                            _tmpStickerCategory = _cursor.getString(_cursorIndexOfStickerCategory);
                        }
                        final String _tmpStickerCategoryLast;
                        if (_cursor.isNull(_cursorIndexOfStickerCategoryLast)) {
                            _tmpStickerCategoryLast = null;
                        } else {
                            _tmpStickerCategoryLast = _cursor.getString(_cursorIndexOfStickerCategoryLast);
                        }
                        final String _tmpStickerCategoryLanguage;
                        if (_cursor.isNull(_cursorIndexOfStickerCategoryLanguage)) {
                            _tmpStickerCategoryLanguage = null;
                        } else {
                            _tmpStickerCategoryLanguage = _cursor.getString(_cursorIndexOfStickerCategoryLanguage);
                        }
                        final String _tmpStickerCategoryVersion;
                        if (_cursor.isNull(_cursorIndexOfStickerCategoryVersion)) {
                            _tmpStickerCategoryVersion = null;
                        } else {
                            _tmpStickerCategoryVersion = _cursor.getString(_cursorIndexOfStickerCategoryVersion);
                        }
                        final String _tmpBackground;
                        if (_cursor.isNull(_cursorIndexOfBackground)) {
                            _tmpBackground = null;
                        } else {
                            _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
                        }
                        final String _tmpBackgroundLast;
                        if (_cursor.isNull(_cursorIndexOfBackgroundLast)) {
                            _tmpBackgroundLast = null;
                        } else {
                            _tmpBackgroundLast = _cursor.getString(_cursorIndexOfBackgroundLast);
                        }
                        final String _tmpBackgroundVersion;
                        if (_cursor.isNull(_cursorIndexOfBackgroundVersion)) {
                            _tmpBackgroundVersion = null;
                        } else {
                            _tmpBackgroundVersion = _cursor.getString(_cursorIndexOfBackgroundVersion);
                        }
                        final String _tmpBackgroundCategory;
                        if (_cursor.isNull(_cursorIndexOfBackgroundCategory)) {
                            _tmpBackgroundCategory = null;
                        } else {
                            _tmpBackgroundCategory = _cursor.getString(_cursorIndexOfBackgroundCategory);
                        }
                        final String _tmpBackgroundCategoryLast;
                        if (_cursor.isNull(_cursorIndexOfBackgroundCategoryLast)) {
                            _tmpBackgroundCategoryLast = null;
                        } else {
                            _tmpBackgroundCategoryLast = _cursor.getString(_cursorIndexOfBackgroundCategoryLast);
                        }
                        final String _tmpBackgroundCategoryLanguage;
                        if (_cursor.isNull(_cursorIndexOfBackgroundCategoryLanguage)) {
                            _tmpBackgroundCategoryLanguage = null;
                        } else {
                            _tmpBackgroundCategoryLanguage = _cursor.getString(_cursorIndexOfBackgroundCategoryLanguage);
                        }
                        final String _tmpBackgroundCategoryVersion;
                        if (_cursor.isNull(_cursorIndexOfBackgroundCategoryVersion)) {
                            _tmpBackgroundCategoryVersion = null;
                        } else {
                            _tmpBackgroundCategoryVersion = _cursor.getString(_cursorIndexOfBackgroundCategoryVersion);
                        }
                        final String _tmpPresetText;
                        if (_cursor.isNull(_cursorIndexOfPresetText)) {
                            _tmpPresetText = null;
                        } else {
                            _tmpPresetText = _cursor.getString(_cursorIndexOfPresetText);
                        }
                        final String _tmpPresetTextLast;
                        if (_cursor.isNull(_cursorIndexOfPresetTextLast)) {
                            _tmpPresetTextLast = null;
                        } else {
                            _tmpPresetTextLast = _cursor.getString(_cursorIndexOfPresetTextLast);
                        }
                        final String _tmpPresetTextVersion;
                        if (_cursor.isNull(_cursorIndexOfPresetTextVersion)) {
                            _tmpPresetTextVersion = null;
                        } else {
                            _tmpPresetTextVersion = _cursor.getString(_cursorIndexOfPresetTextVersion);
                        }
                        final String _tmpPresetTextCategory;
                        if (_cursor.isNull(_cursorIndexOfPresetTextCategory)) {
                            _tmpPresetTextCategory = null;
                        } else {
                            _tmpPresetTextCategory = _cursor.getString(_cursorIndexOfPresetTextCategory);
                        }
                        final String _tmpPresetTextCategoryLast;
                        if (_cursor.isNull(_cursorIndexOfPresetTextCategoryLast)) {
                            _tmpPresetTextCategoryLast = null;
                        } else {
                            _tmpPresetTextCategoryLast = _cursor.getString(_cursorIndexOfPresetTextCategoryLast);
                        }
                        final String _tmpPresetTextCategoryLanguage;
                        if (_cursor.isNull(_cursorIndexOfPresetTextCategoryLanguage)) {
                            _tmpPresetTextCategoryLanguage = null;
                        } else {
                            _tmpPresetTextCategoryLanguage = _cursor.getString(_cursorIndexOfPresetTextCategoryLanguage);
                        }
                        final String _tmpPresetTextCategoryVersion;
                        if (_cursor.isNull(_cursorIndexOfPresetTextCategoryVersion)) {
                            _tmpPresetTextCategoryVersion = null;
                        } else {
                            _tmpPresetTextCategoryVersion = _cursor.getString(_cursorIndexOfPresetTextCategoryVersion);
                        }
                        // Arguments follow table column order, id first.
                        _result = new Version(_tmpId,_tmpPhoto,_tmpPhotoLast,_tmpPhotoVersion,_tmpPhotoCategory,_tmpPhotoCategoryLast,_tmpPhotoCategoryLanguage,_tmpPhotoCategoryVersion,_tmpPhotoSticker,_tmpPhotoStickerLast,_tmpPhotoStickerVersion,_tmpPhotoStickerCategory,_tmpPhotoStickerCategoryLast,_tmpPhotoStickerCategoryVersion,_tmpFont,_tmpFontLast,_tmpFontVersion,_tmpSticker,_tmpStickerLast,_tmpStickerVersion,_tmpStickerCategory,_tmpStickerCategoryLast,_tmpStickerCategoryLanguage,_tmpStickerCategoryVersion,_tmpBackground,_tmpBackgroundLast,_tmpBackgroundVersion,_tmpBackgroundCategory,_tmpBackgroundCategoryLast,_tmpBackgroundCategoryLanguage,_tmpBackgroundCategoryVersion,_tmpPresetText,_tmpPresetTextLast,_tmpPresetTextVersion,_tmpPresetTextCategory,_tmpPresetTextCategoryLast,_tmpPresetTextCategoryLanguage,_tmpPresetTextCategoryVersion);
                    } else {
                        // A missing id gives a null result instead of an exception, so callers of
                        // getVersion must handle null.
                        _result = null;
                    }

                    // Returning inside the try still runs the finally block, so the cursor is
                    // closed and the statement released before the value reaches the continuation.
                    return _result;
                } finally {
                    // The cursor is closed on every path, including when a column lookup or a read
                    // throws.
                    _cursor.close();
                    // release() returns the statement to Room's pool on the same paths as close(),
                    // so _statement must not be used after this point.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * A blocking insert of one Version that returns the new row id, or -1 when OR IGNORE skipped
     * the row. It runs on the caller's thread, not through CoroutinesRoom.
     */
    @Override
    public long insert(final Version entity) {
        // Throws if called from inside a suspending transaction, such as the one upsert opens with
        // withTransaction, since this blocking call would not join that transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The value from insertAndReturnId() is returned unchanged to the caller.
            long var__Result=this.insertionAdapterOfVersion.insertAndReturnId(entity);
            // If insertAndReturnId throws, this line is skipped and endTransaction rolls the
            // insert back; the exception then reaches the caller.
            this.db.setTransactionSuccessful();
            return var__Result;
        } finally {
            // Commits if setTransactionSuccessful ran, and rolls back otherwise.
            this.db.endTransaction();
        }
    }

    /**
     * Runs upsertWithDefaults inside RoomDatabaseKt.withTransaction, so every database write the
     * shared upsert makes commits or rolls back as one unit.
     */
    @Override
    public Object upsert(final Version entity, Continuation continuation) {
        // Passes the work to RoomDatabaseKt.withTransaction with the database. The lambda receives its own continuation and
        // passes that one on, not the outer one.
        return RoomDatabaseKt.withTransaction(db, given0 -> {
                        return upsertWithDefaults(entity, (Continuation)given0);
                    }, continuation);
    }

    /**
     * Reaches BaseDao's shared upsert through VersionDao.DefaultImpls and returns whatever that
     * returns.
     */
    public final Object upsertWithDefaults(final Version entity, Continuation continuation) {
        return VersionDao.DefaultImpls.upsert(this, entity, continuation);
    }

    @Override
    public Object checkVersion(final ApiService apiService, final Function0 onChecked, Continuation continuation) {
        // Passes this instance to VersionDao.DefaultImpls.checkVersion, with apiService, onChecked
        // and the continuation unchanged. Nothing here opens a transaction around it.
        return VersionDao.DefaultImpls.checkVersion(this, apiService, onChecked, continuation);
    }

    /**
     * A blocking batch insert in one transaction: if any element's bind or insert throws, none of
     * the rows are committed. The raw List must hold only Version objects, because the adapter
     * binds each element as a Version.
     */
    @Override
    public List<Long> insertAll(final List list) {
        // The same blocking pattern as insert, with the same check against running inside a
        // suspending transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Returns one id per element, in list order, with -1 for each element that OR IGNORE
            // skipped. For example, inserting three Versions where only the second conflicts gives
            // two row ids with -1 between them.
            List<Long> _result = this.insertionAdapterOfVersion.insertAndReturnIdsList(list);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Builds a DeleteVersionCallable and sets its impl and version before handing it to Room, so
     * call() finds both filled. The Unit result arrives through the continuation.
     */
    @Override
    public Object delete(final Version entity, final Continuation<? super Unit> continuation) {
        final DeleteVersionCallable _callable = new DeleteVersionCallable();
        _callable.impl = this;
        _callable.version = entity;
        // true marks this as write work for Room; the callable still opens and closes its own
        // transaction around the delete.
        return CoroutinesRoom.execute(db, true, _callable, continuation);
    }

    /**
     * Updates the row whose id matches entity's id, and delivers the changed-row count as an
     * Integer through the continuation.
     */
    @Override
    public Object update(final Version entity, Continuation continuation) {
        // As in delete, true marks this as write work, and the callable also manages its own
        // transaction.
        return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // beginTransaction() is called before the try, so if it throws, neither
                // setTransactionSuccessful() nor endTransaction() runs.
                getDb(VersionDao_Impl.this).beginTransaction();
                try {
                    // handle() returns the number of rows the UPDATE changed, which is 0 when no
                    // row has entity's id.
                    int varResult=VersionDao_Impl.getUpdateAdapter(VersionDao_Impl.this).handle(entity);
                    // setTransactionSuccessful() runs only after handle() returns normally, and
                    // endTransaction() in the finally block runs
                    // on every later path.
                    getDb(VersionDao_Impl.this).setTransactionSuccessful();
                    return varResult;
                } finally {
                    getDb(VersionDao_Impl.this).endTransaction();
                }
            }
        }, continuation);
    }
}

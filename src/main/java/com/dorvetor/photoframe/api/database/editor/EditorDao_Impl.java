/*
 * Stores and reads Editor records in the `editor` SQLite table through Room. The constructor
 * builds three adapters over the shared RoomDatabase: one inserts with conflicts ignored, one
 * deletes by id and one rewrites every column of the row matched by id. The insert and update
 * adapters turn templateList, border and backgroundEditor into strings with Converters. The two
 * insert methods run their begin, successful and end transaction steps directly on the calling
 * thread, while delete, update, upsert and getEditorById hand their work to CoroutinesRoom or
 * withTransaction. The two reads share one query and the same cursor-to-Editor mapping: one
 * returns a single result, the other returns LiveData that reruns when the table changes.
 */
package com.dorvetor.photoframe.api.database.editor;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import com.dorvetor.photoframe.api.database.Converters;
import com.dorvetor.photoframe.api.model.editor.BackgroundEditor;
import com.dorvetor.photoframe.api.model.editor.Border;
import com.dorvetor.photoframe.api.model.editor.Editor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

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

public final class EditorDao_Impl implements EditorDao {
    /**
     * This is the one database that every adapter, transaction and query in this class goes
     * through.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfEditor;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEditor;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfEditor;

    /**
     * The adapters are built once here and keep __db, and every write method reuses them instead
     * of building SQL on each call.
     */
    public EditorDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEditor = new EntityInsertionAdapter(__db) {

            @Override
            public String createQuery() {
                // OR IGNORE means a row whose id already exists is skipped without an error, so
                // insert never overwrites. The nine placeholders are filled by position in this
                // column order.
                return "INSERT OR IGNORE INTO `editor` (`id`,`templateList`,`border`,`backgroundEditor`,`ratio`,`wR`,`hR`,`fontPath`,`stickerCategoryId`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable value is bound as NULL through bindNull rather than passed on. wR and hR
            // have no null branch and are always bound.
            public void bindEditor(SupportSQLiteStatement stmt, Editor value) {
                // Indices 1 to 9 follow the column list in createQuery, so reordering either side
                // requires changing the other.
                stmt.bindLong(1, value.getId());
                String tmp = Converters.INSTANCE.templateListToString(
                        value.getTemplateList());
                if (tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, tmp);
                }
                tmp = Converters.INSTANCE.borderToString(value.getBorder());
                if (tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, tmp);
                }
                tmp = Converters.INSTANCE.backgroundEditorToString(value.getBackgroundEditor());
                if (tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, tmp);
                }
                // For example, an Editor with id 7, ratio null and fontPath "f" binds parameter 1
                // as 7, parameter 5 as NULL and parameter 8 as "f".
                if (value.getRatio() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRatio());
                }
                stmt.bindDouble(6, value.getWR());
                stmt.bindDouble(7, value.getHR());
                if (value.getFontPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFontPath());
                }
                if (value.getStickerCategoryId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStickerCategoryId());
                }
            }

            // Room calls this untyped bind. The cast makes any value that is not an Editor fail
            // with ClassCastException before anything is bound.
            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                bindEditor(stmt, (Editor) value);
            }
        };
        this.__deletionAdapterOfEditor = new EntityDeletionOrUpdateAdapter(__db) {

            @Override
            public String createQuery() {
                // Only the id is bound, so the other fields of the passed Editor have no effect on
                // which row is removed.
                return "DELETE FROM `editor` WHERE `id` = ?";
            }

            public void bindEditor(SupportSQLiteStatement stmt, Editor value) {
                stmt.bindLong(1, value.getId());
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                bindEditor(stmt, (Editor) value);
            }
        };
        this.__updateAdapterOfEditor = new EntityDeletionOrUpdateAdapter(__db) {

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the statement with an exception. In
                // update, setTransactionSuccessful is then skipped and the transaction is not
                // committed.
                return "UPDATE OR ABORT `editor` SET `id` = ?,`templateList` = ?,`border` = ?,`backgroundEditor` = ?,`ratio` = ?,`wR` = ?,`hR` = ?,`fontPath` = ?,`stickerCategoryId` = ? WHERE `id` = ?";
            }

            public void bindEditor(SupportSQLiteStatement stmt, Editor value) {
                // Parameters 1 to 9 are bound exactly as in the insert adapter, and parameter 10
                // is the WHERE key.
                stmt.bindLong(1, value.getId());
                String tmp = Converters.INSTANCE.templateListToString(
                        value.getTemplateList());
                if (tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, tmp);
                }
                tmp = Converters.INSTANCE.borderToString(value.getBorder());
                if (tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, tmp);
                }
                tmp = Converters.INSTANCE.backgroundEditorToString(value.getBackgroundEditor());
                if (tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, tmp);
                }
                if (value.getRatio() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getRatio());
                }
                stmt.bindDouble(6, value.getWR());
                stmt.bindDouble(7, value.getHR());
                if (value.getFontPath() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFontPath());
                }
                if (value.getStickerCategoryId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStickerCategoryId());
                }
                // The WHERE key is the same id as parameter 1. For id 7 the statement reads SET
                // `id` = 7, … WHERE `id` = 7, so this adapter never changes an id.
                stmt.bindLong(10, value.getId());
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                bindEditor(stmt, (Editor) value);
            }
        };
    }

    /**
     * These static accessors give other classes in the package access to the private fields.
     * DeleteEditorCallable reaches the database and the deletion adapter through them.
     */
    public static RoomDatabase getDb(EditorDao_Impl impl) {
        return impl.__db;
    }

    public static EntityDeletionOrUpdateAdapter getDeletionAdapter(EditorDao_Impl impl) {
        return impl.__deletionAdapterOfEditor;
    }

    public static EntityDeletionOrUpdateAdapter getUpdateAdapter(EditorDao_Impl impl) {
        return impl.__updateAdapterOfEditor;
    }

    /**
     * The list is empty because every conversion in this class goes straight to
     * Converters.INSTANCE, so no converter objects have to be supplied from outside.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final Editor editor) {
        // setTransactionSuccessful() is reached only when insertAndReturnId() returns normally. If
        // it throws, control goes straight to finally, where endTransaction() still runs. The
        // value is returned only after setTransactionSuccessful().
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Because of INSERT OR IGNORE, an existing id leaves the stored row as it was. The
            // returned value comes from the statement's insert result, not from editor.getId().
            long _result = this.__insertionAdapterOfEditor.insertAndReturnId(editor);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Long> insertAll(final List list) {
        // This fails fast when called from inside a suspending Room transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All elements share one transaction, so if any insert throws, none of the list is
            // committed. Skipped duplicates do not throw. The result holds one id per element.
            List<Long> _result = this.__insertionAdapterOfEditor.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Object delete(final Editor editor, final Continuation<? super Unit> continuation) {
        // Both fields must be set before execute, because call() reads them on whatever thread
        // Room uses and has no other way to reach the Editor or this DAO.
        final DeleteEditorCallable _callable = new DeleteEditorCallable();
        _callable.editor = editor;
        _callable.outer = this;
        // The true flag runs the callable as transactional work. The Object return follows the
        // Kotlin suspend convention: it holds either the result or a suspension marker, and
        // completion is reported through the continuation.
        return CoroutinesRoom.execute(__db, true, _callable, continuation);
    }

    @Override
    public Object upsert(final Editor editor,
                                Continuation p1) {
        // withTransaction opens one transaction, runs superUpsert inside it and commits when the
        // block finishes without throwing. p1 is the caller's continuation, while the lambda
        // receives the continuation Room supplies for the inner block.
        return RoomDatabaseKt.withTransaction(__db, continuation -> superUpsert(editor, (Continuation) continuation), p1);
    }

    // Runs the interface's default implementation; called inside the transaction above.
    public final Object superUpsert(Editor editor, Continuation continuation) {
        return EditorDao.DefaultImpls.upsert(this, editor, continuation);
    }

    @Override
    public Object update(final Editor editor, Continuation c0) {
        // This follows the same pattern as insert. _total comes from handle(editor) and is
        // returned only after setTransactionSuccessful(), and endTransaction() runs in finally on
        // both success and failure.
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.beginTransaction();
                int _total = 0;
                try {
                    // handle returns the number of rows changed, so _total is 0 when no row has
                    // the editor's id.
                    _total += __updateAdapterOfEditor.handle(editor);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, c0);
    }

    @Override
    public Object getEditorById(int id, Continuation continuation) {
        // LIMIT 1, together with moveToFirst below, means at most one Editor is built, and an id
        // with no row gives null rather than an error.
        final String _sql = "SELECT * FROM editor WHERE id =? LIMIT 1";
        // acquire supplies a statement sized for one argument, and the finally block hands it back
        // with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The cancellation signal lets a cancelled coroutine interrupt the running query. The
        // false flag runs this read outside a transaction.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Editor>() {
            @Override
            public Editor call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are resolved by name on each call, so the read does not
                    // depend on the table's column order. A missing column throws
                    // IllegalArgumentException.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTemplateList = CursorUtil.getColumnIndexOrThrow(_cursor, "templateList");
                    final int _cursorIndexOfBorder = CursorUtil.getColumnIndexOrThrow(_cursor, "border");
                    final int _cursorIndexOfBackgroundEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundEditor");
                    final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
                    final int _cursorIndexOfWR = CursorUtil.getColumnIndexOrThrow(_cursor, "wR");
                    final int _cursorIndexOfHR = CursorUtil.getColumnIndexOrThrow(_cursor, "hR");
                    final int _cursorIndexOfFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fontPath");
                    final int _cursorIndexOfStickerCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerCategoryId");
                    final Editor _result;
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final List _tmpTemplateList;
                        final String _tmp;
                        // Each nullable text column is checked with isNull first, so a SQL NULL
                        // reaches the converter or constructor as Java null instead of going
                        // through getString.
                        if (_cursor.isNull(_cursorIndexOfTemplateList)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfTemplateList);
                        }
                        _tmpTemplateList = Converters.INSTANCE.toTemplateList(
                                _tmp);
                        final Border _tmpBorder;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfBorder)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfBorder);
                        }
                        _tmpBorder = Converters.INSTANCE.toBorder(_tmp_1);
                        final BackgroundEditor _tmpBackgroundEditor;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfBackgroundEditor)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundEditor);
                        }
                        _tmpBackgroundEditor = Converters.INSTANCE.toBackgroundEditor(
                                _tmp_2);
                        final String _tmpRatio;
                        if (_cursor.isNull(_cursorIndexOfRatio)) {
                            _tmpRatio = null;
                        } else {
                            _tmpRatio = _cursor.getString(_cursorIndexOfRatio);
                        }
                        final float _tmpWR;
                        // wR and hR are read with getFloat and no null check, which matches the
                        // unconditional bindDouble on write.
                        _tmpWR = _cursor.getFloat(_cursorIndexOfWR);
                        final float _tmpHR;
                        _tmpHR = _cursor.getFloat(_cursorIndexOfHR);
                        final String _tmpFontPath;
                        if (_cursor.isNull(_cursorIndexOfFontPath)) {
                            _tmpFontPath = null;
                        } else {
                            _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
                        }
                        final String _tmpStickerCategoryId;
                        if (_cursor.isNull(_cursorIndexOfStickerCategoryId)) {
                            _tmpStickerCategoryId = null;
                        } else {
                            _tmpStickerCategoryId = _cursor.getString(_cursorIndexOfStickerCategoryId);
                        }
                        // The arguments follow the table's column order: id, templateList, border,
                        // backgroundEditor, ratio, wR, hR, fontPath, stickerCategoryId.
                        _result = new Editor(_tmpId, _tmpTemplateList, _tmpBorder, _tmpBackgroundEditor, _tmpRatio, _tmpWR, _tmpHR, _tmpFontPath, _tmpStickerCategoryId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both the cursor close and _statement.release() run in finally, whether or not
                    // reading throws. This statement serves only this single query.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<Editor> observeEditorById(int id) {
        final String _sql = "SELECT * FROM editor WHERE id =? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The array names the table whose changes rerun call(). Any insert, update or delete on
        // `editor` makes the LiveData query again, even when the change touched a different id.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"editor"},
                false, new Callable<Editor>() {
                    // _statement is bound once, outside the Callable, and is not released after
                    // each call. release() runs only in finalize, so every call() reuses the same bound
                    // statement.
                    @Override
                    public void finalize() {
                        _statement.release();
                    }

                    @Override
                    public Editor call() throws Exception {
                        // The row mapping below matches getEditorById, so any change to the
                        // table's columns needs the same edit in both places.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                        try {
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfTemplateList = CursorUtil.getColumnIndexOrThrow(_cursor, "templateList");
                            final int _cursorIndexOfBorder = CursorUtil.getColumnIndexOrThrow(_cursor, "border");
                            final int _cursorIndexOfBackgroundEditor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundEditor");
                            final int _cursorIndexOfRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "ratio");
                            final int _cursorIndexOfWR = CursorUtil.getColumnIndexOrThrow(_cursor, "wR");
                            final int _cursorIndexOfHR = CursorUtil.getColumnIndexOrThrow(_cursor, "hR");
                            final int _cursorIndexOfFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fontPath");
                            final int _cursorIndexOfStickerCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerCategoryId");
                            final Editor _result;
                            if (_cursor.moveToFirst()) {
                                final int _tmpId;
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                final List _tmpTemplateList;
                                final String _tmp;
                                if (_cursor.isNull(_cursorIndexOfTemplateList)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getString(_cursorIndexOfTemplateList);
                                }
                                _tmpTemplateList = Converters.INSTANCE.toTemplateList(
                                        _tmp);
                                final Border _tmpBorder;
                                final String _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfBorder)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getString(_cursorIndexOfBorder);
                                }
                                _tmpBorder = Converters.INSTANCE.toBorder(_tmp_1);
                                final BackgroundEditor _tmpBackgroundEditor;
                                final String _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfBackgroundEditor)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundEditor);
                                }
                                _tmpBackgroundEditor = Converters.INSTANCE.toBackgroundEditor(
                                        _tmp_2);
                                final String _tmpRatio;
                                if (_cursor.isNull(_cursorIndexOfRatio)) {
                                    _tmpRatio = null;
                                } else {
                                    _tmpRatio = _cursor.getString(_cursorIndexOfRatio);
                                }
                                final float _tmpWR;
                                _tmpWR = _cursor.getFloat(_cursorIndexOfWR);
                                final float _tmpHR;
                                _tmpHR = _cursor.getFloat(_cursorIndexOfHR);
                                final String _tmpFontPath;
                                if (_cursor.isNull(_cursorIndexOfFontPath)) {
                                    _tmpFontPath = null;
                                } else {
                                    _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
                                }
                                final String _tmpStickerCategoryId;
                                if (_cursor.isNull(_cursorIndexOfStickerCategoryId)) {
                                    _tmpStickerCategoryId = null;
                                } else {
                                    _tmpStickerCategoryId = _cursor.getString(_cursorIndexOfStickerCategoryId);
                                }
                                _result = new Editor(_tmpId, _tmpTemplateList, _tmpBorder, _tmpBackgroundEditor, _tmpRatio, _tmpWR, _tmpHR, _tmpFontPath, _tmpStickerCategoryId);
                            } else {
                                // When the id has no row, the LiveData holds null, and a later
                                // rerun produces an Editor if the row has since been added.
                                _result = null;
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }
                });
    }
}

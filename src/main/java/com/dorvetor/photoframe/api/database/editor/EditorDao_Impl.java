package com.dorvetor.photoframe.api.database.editor;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.m;

import com.dorvetor.photoframe.api.database.Converters;
import com.dorvetor.photoframe.api.model.editor.BackgroundEditor;
import com.dorvetor.photoframe.api.model.editor.Border;
import com.dorvetor.photoframe.api.model.editor.Editor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.a60;
import unnamed.bl3;
import unnamed.eo0;
import unnamed.fo0;
import unnamed.i80;
import unnamed.qy2;
import unnamed.r90;
import unnamed.ry2;
import unnamed.uy2;
import unnamed.v40;

/**
 * Editor rows live in table `editor`, matched by `id`. The template list, border and background
 * are stored as strings made by Converters, and the read paths rebuild them with the matching
 * Converters methods.
 */
public final class EditorDao_Impl implements EditorDao {
    private final qy2 __db;
    private final fo0 __insertionAdapterOfEditor;
    private final eo0 __deletionAdapterOfEditor;
    private final eo0 __updateAdapterOfEditor;

    public EditorDao_Impl(qy2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfEditor = new fo0(__db) {

            @Override
            public String e() {
                // INSERT OR IGNORE keeps any row that already has this id and drops the new one
                // without an error. Placeholders 1 to 9 follow the column list order, and
                // bindEditor must bind in that same order.
                return "INSERT OR IGNORE INTO `editor` (`id`,`templateList`,`border`,`backgroundEditor`,`ratio`,`wR`,`hR`,`fontPath`,`stickerCategoryId`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable value is bound as NULL through F0 rather than passed on. wR and hR
            // have no null branch and are always bound.
            public void bindEditor(bl3 stmt, Editor value) {
                stmt.f0(1, value.getId());
                // A null result from the converter is stored as NULL, so on read toTemplateList
                // receives null again.
                String tmp = Converters.INSTANCE.templateListToString(
                        value.getTemplateList());
                if (tmp == null) {
                    stmt.F0(2);
                } else {
                    stmt.K(2, tmp);
                }
                tmp = Converters.INSTANCE.borderToString(value.getBorder());
                if (tmp == null) {
                    stmt.F0(3);
                } else {
                    stmt.K(3, tmp);
                }
                tmp = Converters.INSTANCE.backgroundEditorToString(value.getBackgroundEditor());
                if (tmp == null) {
                    stmt.F0(4);
                } else {
                    stmt.K(4, tmp);
                }
                if (value.getRatio() == null) {
                    stmt.F0(5);
                } else {
                    stmt.K(5, value.getRatio());
                }
                stmt.Y(6, value.getWR());
                stmt.Y(7, value.getHR());
                if (value.getFontPath() == null) {
                    stmt.F0(8);
                } else {
                    stmt.K(8, value.getFontPath());
                }
                if (value.getStickerCategoryId() == null) {
                    stmt.F0(9);
                } else {
                    stmt.K(9, value.getStickerCategoryId());
                }
            }

            @Override
            public void i(bl3 stmt, Object value) {
                bindEditor(stmt, (Editor) value);
            }
        };
        this.__deletionAdapterOfEditor = new eo0(__db) {

            @Override
            public String e() {
                // Only the id is bound, so deletion matches by id alone and every other field of
                // the passed Editor is ignored.
                return "DELETE FROM `editor` WHERE `id` = ?";
            }

            public void bindEditor(bl3 stmt, Editor value) {
                stmt.f0(1, value.getId());
            }

            @Override
            public void i(bl3 stmt, Object value) {
                bindEditor(stmt, (Editor) value);
            }
        };
        this.__updateAdapterOfEditor = new eo0(__db) {

            @Override
            public String e() {
                // UPDATE OR ABORT with ten placeholders: 1 to 9 set the columns and 10 is the
                // WHERE id. Both come from getId(), so the id column is rewritten to the value it
                // already has. If no row has this id, nothing changes.
                return "UPDATE OR ABORT `editor` SET `id` = ?,`templateList` = ?,`border` = ?,`backgroundEditor` = ?,`ratio` = ?,`wR` = ?,`hR` = ?,`fontPath` = ?,`stickerCategoryId` = ? WHERE `id` = ?";
            }

            public void bindEditor(bl3 stmt, Editor value) {
                stmt.f0(1, value.getId());
                String tmp = Converters.INSTANCE.templateListToString(
                        value.getTemplateList());
                if (tmp == null) {
                    stmt.F0(2);
                } else {
                    stmt.K(2, tmp);
                }
                tmp = Converters.INSTANCE.borderToString(value.getBorder());
                if (tmp == null) {
                    stmt.F0(3);
                } else {
                    stmt.K(3, tmp);
                }
                tmp = Converters.INSTANCE.backgroundEditorToString(value.getBackgroundEditor());
                if (tmp == null) {
                    stmt.F0(4);
                } else {
                    stmt.K(4, tmp);
                }
                if (value.getRatio() == null) {
                    stmt.F0(5);
                } else {
                    stmt.K(5, value.getRatio());
                }
                stmt.Y(6, value.getWR());
                stmt.Y(7, value.getHR());
                if (value.getFontPath() == null) {
                    stmt.F0(8);
                } else {
                    stmt.K(8, value.getFontPath());
                }
                if (value.getStickerCategoryId() == null) {
                    stmt.F0(9);
                } else {
                    stmt.K(9, value.getStickerCategoryId());
                }
                // The WHERE id must stay equal to the value bound at placeholder 1.
                stmt.f0(10, value.getId());
            }

            @Override
            public void i(bl3 stmt, Object value) {
                bindEditor(stmt, (Editor) value);
            }
        };
    }

    /**
     * These static accessors let classes in this package, such as DeleteEditorCallable, reach the
     * private fields.
     */
    public static qy2 getDb(EditorDao_Impl impl) {
        return impl.__db;
    }

    public static eo0 getDeletionAdapter(EditorDao_Impl impl) {
        return impl.__deletionAdapterOfEditor;
    }

    public static eo0 getUpdateAdapter(EditorDao_Impl impl) {
        return impl.__updateAdapterOfEditor;
    }

    /**
     * This is empty because this DAO calls Converters.INSTANCE directly and takes no converter
     * instances.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final Editor editor) {
        // C() is reached only when k() returns normally. If k() throws, control goes straight to
        // finally, where i() still runs. The value from k() is returned only after C().
        this.__db.d();
        this.__db.e();
        try {
            long _result = this.__insertionAdapterOfEditor.k(editor);
            this.__db.C();
            return _result;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public Object insertSuspend(final Editor editor,
                                v40 p1) {
        return ry2.d(__db, continuation -> superInsertSuspend(editor, (v40) continuation), p1);
    }

    // Runs the interface's default implementation; called inside the transaction above.
    public final Object superInsertSuspend(Editor editor, v40 continuation) {
        return EditorDao.DefaultImpls.insertSuspend(this, editor, continuation);
    }

    @Override
    public Object update(final Editor editor, v40 c0) {
        // This follows the same pattern as insert. _total comes from j(editor) and is returned
        // only after C(), and i() runs in finally on both success and failure.
        return a60.b(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                __db.e();
                int _total = 0;
                try {
                    _total += __updateAdapterOfEditor.j(editor);
                    __db.C();
                    return _total;
                } finally {
                    __db.i();
                }
            }
        }, c0);
    }

    @Override
    public Object getEditorById(int id, v40 continuation) {
        // LIMIT 1 means at most one row is read, and only the cursor's first row is used below.
        final String _sql = "SELECT * FROM editor WHERE id =? LIMIT 1";
        final uy2 _statement = uy2.f(_sql, 1);
        int _argIndex = 1;
        _statement.f0(_argIndex, id);
        final CancellationSignal _cancellationSignal = r90.a();
        return a60.a(__db, false, _cancellationSignal, new Callable<Editor>() {
            @Override
            public Editor call() throws Exception {
                final Cursor _cursor = r90.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = i80.e(_cursor, "id");
                    final int _cursorIndexOfTemplateList = i80.e(_cursor, "templateList");
                    final int _cursorIndexOfBorder = i80.e(_cursor, "border");
                    final int _cursorIndexOfBackgroundEditor = i80.e(_cursor, "backgroundEditor");
                    final int _cursorIndexOfRatio = i80.e(_cursor, "ratio");
                    final int _cursorIndexOfWR = i80.e(_cursor, "wR");
                    final int _cursorIndexOfHR = i80.e(_cursor, "hR");
                    final int _cursorIndexOfFontPath = i80.e(_cursor, "fontPath");
                    final int _cursorIndexOfStickerCategoryId = i80.e(_cursor, "stickerCategoryId");
                    final Editor _result;
                    // If no row matches, the result is a null Editor rather than an exception, so
                    // callers must handle null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final List _tmpTemplateList;
                        final String _tmp;
                        // A NULL column is passed to Converters as null instead of being read with
                        // getString.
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
                        // wR and hR are read with getFloat without an isNull check, matching the
                        // write side, where they are always bound.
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
                        // The arguments follow the Editor constructor order. Each cursor index was
                        // looked up above by its column name, so the table's column order does not
                        // matter here.
                        _result = new Editor(_tmpId, _tmpTemplateList, _tmpBorder, _tmpBackgroundEditor, _tmpRatio, _tmpWR, _tmpHR, _tmpFontPath, _tmpStickerCategoryId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both the cursor close and _statement.i() run in finally, whether or not
                    // reading throws. This statement serves only this single query.
                    _cursor.close();
                    _statement.i();
                }
            }
        }, continuation);
    }

    @Override
    public m observeEditorById(int id) {
        final String _sql = "SELECT * FROM editor WHERE id =? LIMIT 1";
        final uy2 _statement = uy2.f(_sql, 1);
        int _argIndex = 1;
        _statement.f0(_argIndex, id);
        // The array names the one table this query reads, "editor".
        return this.__db.m().e(new String[]{"editor"},
                false, new Callable<Editor>() {
                    // _statement is bound once, outside the Callable, and is not released after
                    // each call. i() runs only in finalize, so every call() reuses the same bound
                    // statement.
                    @Override
                    public void finalize() {
                        _statement.i();
                    }

                    @Override
                    public Editor call() throws Exception {
                        final Cursor _cursor = r90.c(__db, _statement, false, null);
                        try {
                            final int _cursorIndexOfId = i80.e(_cursor, "id");
                            final int _cursorIndexOfTemplateList = i80.e(_cursor, "templateList");
                            final int _cursorIndexOfBorder = i80.e(_cursor, "border");
                            final int _cursorIndexOfBackgroundEditor = i80.e(_cursor, "backgroundEditor");
                            final int _cursorIndexOfRatio = i80.e(_cursor, "ratio");
                            final int _cursorIndexOfWR = i80.e(_cursor, "wR");
                            final int _cursorIndexOfHR = i80.e(_cursor, "hR");
                            final int _cursorIndexOfFontPath = i80.e(_cursor, "fontPath");
                            final int _cursorIndexOfStickerCategoryId = i80.e(_cursor, "stickerCategoryId");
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
                                _result = null;
                            }
                            return _result;
                        } finally {
                            // Only the cursor is closed here. The statement stays open for later
                            // calls until finalize.
                            _cursor.close();
                        }
                    }
                });
    }
}

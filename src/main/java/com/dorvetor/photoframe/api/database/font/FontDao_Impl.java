package com.dorvetor.photoframe.api.database.font;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.m;

import com.dorvetor.photoframe.api.model.font.Font;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.a60;
import unnamed.bl3;
import unnamed.eo0;
import unnamed.fo0;
import unnamed.ga3;
import unnamed.i80;
import unnamed.qy2;
import unnamed.r90;
import unnamed.ry2;
import unnamed.uy2;
import unnamed.v40;

/**
 * Data access for the `font` table. Every SQL string and bind position here must stay in step with
 * the column list of that table.
 */
public final class FontDao_Impl implements FontDao {
  private final qy2 __db;

  private final fo0 __insertionAdapterOfFont;

  private final eo0 __deletionAdapterOfFont;

  private final eo0 __updateAdapterOfFont;

  private final ga3 __preparedStmtOfDeleteAll;

  public FontDao_Impl(final qy2 __db) {
    this.__db = __db;
    // Binds ten values in the order of the INSERT column list. Moving a column in the SQL without
    // moving its bind shifts every later value into the wrong column.
    this.__insertionAdapterOfFont = new fo0(__db) {
      @Override
      public String e() {
        // With OR IGNORE, a row that breaks a uniqueness constraint, such as a repeated id, is
        // skipped without an error. An existing font is therefore never overwritten by this
        // insert.
        return "INSERT OR IGNORE INTO `font` (`id`,`name`,`fontUrl`,`imageUrl`,`fontPath`,`thumb`,`isRepresent`,`isDownloaded`,`levelVip`,`isUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(final bl3 statement, final Object entity) {
        bind(statement, (Font) entity);
      }

      // Positions follow the column list: d() goes to id, g() to name, c() to fontUrl, e() to
      // imageUrl, b() to fontPath, i() to thumb, n() to isRepresent, k() to isDownloaded, f() to
      // levelVip and p() to isUpdate.
      public void bind(final bl3 statement, final Font entity) {
        // Each nullable text value binds SQL NULL through F0 instead of a string, so a null field
        // stays NULL in the row.
        if (entity.d() == null) {
          statement.F0(1);
        } else {
          statement.K(1, entity.d());
        }
        if (entity.g() == null) {
          statement.F0(2);
        } else {
          statement.K(2, entity.g());
        }
        if (entity.c() == null) {
          statement.F0(3);
        } else {
          statement.K(3, entity.c());
        }
        if (entity.e() == null) {
          statement.F0(4);
        } else {
          statement.K(4, entity.e());
        }
        if (entity.b() == null) {
          statement.F0(5);
        } else {
          statement.K(5, entity.b());
        }
        if (entity.i() == null) {
          statement.F0(6);
        } else {
          statement.K(6, entity.i());
        }
        final int _tmp;
        // Booleans are stored as the integers 1 or 0. The readers below treat any nonzero value as
        // true, so a stored 2 would read back as true.
        _tmp = entity.n() ? 1 : 0;
        statement.f0(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.k() ? 1 : 0;
        statement.f0(8, _tmp_1);
        statement.f0(9, entity.f());
        final int _tmp_2;
        _tmp_2 = entity.p() ? 1 : 0;
        statement.f0(10, _tmp_2);
      }
    };
    // The delete binds only d(), the value written to `id`. No other field of the entity affects
    // which row is removed.
    this.__deletionAdapterOfFont = new eo0(__db) {
      @Override
      public String e() {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so such a delete removes no
        // row.
        return "DELETE FROM `font` WHERE `id` = ?";
      }

      @Override
      public void i(final bl3 statement, final Object entity) {
        bind(statement, (Font) entity);
      }

      public void bind(final bl3 statement, final Font entity) {
        if (entity.d() == null) {
          statement.F0(1);
        } else {
          statement.K(1, entity.d());
        }
      }
    };
    this.__updateAdapterOfFont = new eo0(__db) {
      @Override
      public String e() {
        // With OR ABORT, a constraint failure stops this statement and undoes its changes. This
        // differs from the IGNORE used for inserts.
        return "UPDATE OR ABORT `font` SET `id` = ?,`name` = ?,`fontUrl` = ?,`imageUrl` = ?,`fontPath` = ?,`thumb` = ?,`isRepresent` = ?,`isDownloaded` = ?,`levelVip` = ?,`isUpdate` = ? WHERE `id` = ?";
      }

      @Override
      public void i(final bl3 statement, final Object entity) {
        bind(statement, (Font) entity);
      }

      public void bind(final bl3 statement, final Font entity) {
        if (entity.d() == null) {
          statement.F0(1);
        } else {
          statement.K(1, entity.d());
        }
        if (entity.g() == null) {
          statement.F0(2);
        } else {
          statement.K(2, entity.g());
        }
        if (entity.c() == null) {
          statement.F0(3);
        } else {
          statement.K(3, entity.c());
        }
        if (entity.e() == null) {
          statement.F0(4);
        } else {
          statement.K(4, entity.e());
        }
        if (entity.b() == null) {
          statement.F0(5);
        } else {
          statement.K(5, entity.b());
        }
        if (entity.i() == null) {
          statement.F0(6);
        } else {
          statement.K(6, entity.i());
        }
        final int _tmp;
        _tmp = entity.n() ? 1 : 0;
        statement.f0(7, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.k() ? 1 : 0;
        statement.f0(8, _tmp_1);
        statement.f0(9, entity.f());
        final int _tmp_2;
        _tmp_2 = entity.p() ? 1 : 0;
        statement.f0(10, _tmp_2);
        // Position 11 feeds the WHERE clause with the same d() value as position 1. This update
        // can therefore never change a row's id; it only rewrites the other nine columns of the
        // matching row.
        if (entity.d() == null) {
          statement.F0(11);
        } else {
          statement.K(11, entity.d());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new ga3(__db) {
      @Override
      public String e() {
        // There is no WHERE clause, so every row of `font` is removed.
        final String _query = "DELETE FROM font";
        return _query;
      }
    };
  }

  public static qy2 getDb(FontDao_Impl impl) {
    return impl.__db;
  }

  public static eo0 getDeletionAdapterOfFont(FontDao_Impl impl) {
    return impl.__deletionAdapterOfFont;
  }

  public static eo0 getUpdateAdapterOfFont(FontDao_Impl impl) {
    return impl.__updateAdapterOfFont;
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertAll(final List fonts) {
    this.__db.d();
    // C() is reached only when the insert returns without throwing. i() sits in finally, so it
    // runs on both paths, and the result is returned only after C().
    this.__db.e();
    try {
      // The whole list goes through one call. Rows whose id already exists are skipped per OR
      // IGNORE.
      final List<Long> _result = this.__insertionAdapterOfFont.l(fonts);
      this.__db.C();
      return _result;
    } finally {
      this.__db.i();
    }
  }

  @Override
  public m getAllFonts() {
    // The query has no `?`, so the second argument to uy2.f is 0. getFontById passes 1 for its
    // single placeholder, and getFontByIdAndDownloaded passes 2.
    final String _sql = "SELECT * FROM font";
    final uy2 _statement = uy2.f(_sql, 0);
    // call() leaves _statement open, and it is released only in finalize, so the same statement
    // serves every run of call().
    return this.__db.m().e(new String[]{"font"}, false, new Callable<List<Font>>() {
      @Override
      public List<Font> call() {
        final Cursor _cursor = r90.c(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order produced by SELECT * does not
          // matter here.
          final int _cursorIndexOfId = i80.e(_cursor, "id");
          final int _cursorIndexOfName = i80.e(_cursor, "name");
          final int _cursorIndexOfFontUrl = i80.e(_cursor, "fontUrl");
          final int _cursorIndexOfImageUrl = i80.e(_cursor, "imageUrl");
          final int _cursorIndexOfFontPath = i80.e(_cursor, "fontPath");
          final int _cursorIndexOfThumb = i80.e(_cursor, "thumb");
          final int _cursorIndexOfIsRepresent = i80.e(_cursor, "isRepresent");
          final int _cursorIndexOfIsDownloaded = i80.e(_cursor, "isDownloaded");
          final int _cursorIndexOfLevelVip = i80.e(_cursor, "levelVip");
          final int _cursorIndexOfIsUpdate = i80.e(_cursor, "isUpdate");
          // getCount sizes the list up front. An empty table yields an empty list, not null.
          final List<Font> _result = new ArrayList<Font>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Font _item;
            _item = new Font();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.u(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.x(_tmpName);
            final String _tmpFontUrl;
            if (_cursor.isNull(_cursorIndexOfFontUrl)) {
              _tmpFontUrl = null;
            } else {
              _tmpFontUrl = _cursor.getString(_cursorIndexOfFontUrl);
            }
            _item.t(_tmpFontUrl);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _item.v(_tmpImageUrl);
            final String _tmpFontPath;
            if (_cursor.isNull(_cursorIndexOfFontPath)) {
              _tmpFontPath = null;
            } else {
              _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
            }
            _item.s(_tmpFontPath);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            _item.B(_tmpThumb);
            final boolean _tmpIsRepresent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRepresent);
            _tmpIsRepresent = _tmp != 0;
            _item.z(_tmpIsRepresent);
            final boolean _tmpIsDownloaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
            _tmpIsDownloaded = _tmp_1 != 0;
            _item.q(_tmpIsDownloaded);
            final int _tmpLevelVip;
            _tmpLevelVip = _cursor.getInt(_cursorIndexOfLevelVip);
            _item.w(_tmpLevelVip);
            final boolean _tmpIsUpdate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUpdate);
            _tmpIsUpdate = _tmp_2 != 0;
            _item.C(_tmpIsUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, but the statement is not released here; that
          // happens in finalize.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.i();
      }
    });
  }

  @Override
  public void deleteAll() {
    this.__db.d();
    // _stmt is obtained before either try. It is then passed to h in the outer finally on every
    // path, even when S() or the calls around it throw.
    final bl3 _stmt = this.__preparedStmtOfDeleteAll.b();
    try {
      this.__db.e();
      try {
        _stmt.S();
        this.__db.C();
      } finally {
        this.__db.i();
      }
    } finally {
      this.__preparedStmtOfDeleteAll.h(_stmt);
    }
  }

  public final Object insertFontSuspendImpl(final Font font, final v40 p1) {
    return FontDao.DefaultImpls.b(FontDao_Impl.this, font, p1);
  }

  @Override
  public Object deleteAllSuspend(final v40 p1) {
    return FontDao.DefaultImpls.c(FontDao_Impl.this, p1);
  }

  private Object insertAllSuspendImpl(final List fonts, final v40 p1) {
    return FontDao.DefaultImpls.a(FontDao_Impl.this, fonts, p1);
  }

  @Override
  public Object insertAllInTransaction(final List fonts,
      final v40 p1) {
    // The lambda forwards the continuation it receives, not p1, to insertAllSuspendImpl. p1 goes
    // only to ry2.d.
    return ry2.d(__db, (__cont) -> FontDao_Impl.this.insertAllSuspendImpl(fonts, (v40) __cont), p1);
  }

  @Override
  public Object getFontCount(final v40 p1) {
    final String _sql = "SELECT COUNT(*) FROM font";
    final uy2 _statement = uy2.f(_sql, 0);
    final CancellationSignal _cancellationSignal = r90.a();
    return a60.a(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = r90.c(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns one row even for an empty table, and that row holds 0. The count is
          // read from its only column, index 0.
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
          // The statement is released here together with the cursor, after a single read.
          _statement.i();
        }
      }
    }, p1);
  }

  @Override
  public long insertAndReturnId(final Font font) {
    this.__db.d();
    this.__db.e();
    try {
      // k returns one long for the one font. With OR IGNORE, a conflicting id leaves the existing
      // row in place.
      final long _result = this.__insertionAdapterOfFont.k(font);
      this.__db.C();
      return _result;
    } finally {
      this.__db.i();
    }
  }

  @Override
  public Object insertFontSuspend(final Font font, final v40 p1) {
    return ry2.d(__db, (__cont) -> FontDao_Impl.this.insertFontSuspendImpl(font, (v40) __cont), p1);
  }

  @Override
  public Object update(final Font font, final v40 p1) {
    return a60.b(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.e();
        try {
          // The row is matched by d() through position 11. If no row has that id, nothing is
          // written.
          final int _tmp = __updateAdapterOfFont.j(font);
          __db.C();
          return _tmp;
        } finally {
          __db.i();
        }
      }
    }, p1);
  }

  @Override
  public Font getFontByIdAndDownloaded(final String id, final boolean isDownloaded) {
    // There is no LIMIT. If more than one row matched, only the first is read.
    final String _sql = "SELECT * FROM font WHERE id = ? AND isDownloaded = ?";
    final uy2 _statement = uy2.f(_sql, 2);
    int _argIndex = 1;
    // A null id binds NULL, and `id = NULL` matches no row, so the method then returns null.
    if (id == null) {
      _statement.F0(_argIndex);
    } else {
      _statement.K(_argIndex, id);
    }
    _argIndex = 2;
    // Bound as 1 or 0, the same encoding the insert writes, so the comparison lines up with
    // booleans stored by this class.
    final int _tmp = isDownloaded ? 1 : 0;
    _statement.f0(_argIndex, _tmp);
    __db.d();
    final qy2 database = __db;
    final Cursor _cursor = r90.c(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = i80.e(_cursor, "id");
      final int _cursorIndexOfName = i80.e(_cursor, "name");
      final int _cursorIndexOfFontUrl = i80.e(_cursor, "fontUrl");
      final int _cursorIndexOfImageUrl = i80.e(_cursor, "imageUrl");
      final int _cursorIndexOfFontPath = i80.e(_cursor, "fontPath");
      final int _cursorIndexOfThumb = i80.e(_cursor, "thumb");
      final int _cursorIndexOfIsRepresent = i80.e(_cursor, "isRepresent");
      final int _cursorIndexOfIsDownloaded = i80.e(_cursor, "isDownloaded");
      final int _cursorIndexOfLevelVip = i80.e(_cursor, "levelVip");
      final int _cursorIndexOfIsUpdate = i80.e(_cursor, "isUpdate");
      final Font _result;
      if (_cursor.moveToFirst()) {
        _result = new Font();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.u(_tmpId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.x(_tmpName);
        final String _tmpFontUrl;
        if (_cursor.isNull(_cursorIndexOfFontUrl)) {
          _tmpFontUrl = null;
        } else {
          _tmpFontUrl = _cursor.getString(_cursorIndexOfFontUrl);
        }
        _result.t(_tmpFontUrl);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _result.v(_tmpImageUrl);
        final String _tmpFontPath;
        if (_cursor.isNull(_cursorIndexOfFontPath)) {
          _tmpFontPath = null;
        } else {
          _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
        }
        _result.s(_tmpFontPath);
        final String _tmpThumb;
        if (_cursor.isNull(_cursorIndexOfThumb)) {
          _tmpThumb = null;
        } else {
          _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        }
        _result.B(_tmpThumb);
        final boolean _tmpIsRepresent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRepresent);
        _tmpIsRepresent = _tmp_1 != 0;
        _result.z(_tmpIsRepresent);
        final boolean _tmpIsDownloaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _tmpIsDownloaded = _tmp_2 != 0;
        _result.q(_tmpIsDownloaded);
        final int _tmpLevelVip;
        _tmpLevelVip = _cursor.getInt(_cursorIndexOfLevelVip);
        _result.w(_tmpLevelVip);
        final boolean _tmpIsUpdate;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsUpdate);
        _tmpIsUpdate = _tmp_3 != 0;
        _result.C(_tmpIsUpdate);
      } else {
        // No matching row gives null, not an empty Font.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.i();
    }
  }

  @Override
  public Object getFontById(final String id, final v40 p1) {
    // LIMIT 1 caps the result at one row. An id with no row resolves to null.
    final String _sql = "SELECT * FROM font WHERE id =? LIMIT 1";
    final uy2 _statement = uy2.f(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.F0(_argIndex);
    } else {
      _statement.K(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = r90.a();
    return a60.a(__db, false, _cancellationSignal, new Callable<Font>() {
      @Override
      public Font call() {
        final qy2 database = __db;
        final Cursor _cursor = r90.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = i80.e(_cursor, "id");
          final int _cursorIndexOfName = i80.e(_cursor, "name");
          final int _cursorIndexOfFontUrl = i80.e(_cursor, "fontUrl");
          final int _cursorIndexOfImageUrl = i80.e(_cursor, "imageUrl");
          final int _cursorIndexOfFontPath = i80.e(_cursor, "fontPath");
          final int _cursorIndexOfThumb = i80.e(_cursor, "thumb");
          final int _cursorIndexOfIsRepresent = i80.e(_cursor, "isRepresent");
          final int _cursorIndexOfIsDownloaded = i80.e(_cursor, "isDownloaded");
          final int _cursorIndexOfLevelVip = i80.e(_cursor, "levelVip");
          final int _cursorIndexOfIsUpdate = i80.e(_cursor, "isUpdate");
          final Font _result;
          if (_cursor.moveToFirst()) {
            _result = new Font();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.u(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.x(_tmpName);
            final String _tmpFontUrl;
            if (_cursor.isNull(_cursorIndexOfFontUrl)) {
              _tmpFontUrl = null;
            } else {
              _tmpFontUrl = _cursor.getString(_cursorIndexOfFontUrl);
            }
            _result.t(_tmpFontUrl);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.v(_tmpImageUrl);
            final String _tmpFontPath;
            if (_cursor.isNull(_cursorIndexOfFontPath)) {
              _tmpFontPath = null;
            } else {
              _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
            }
            _result.s(_tmpFontPath);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            _result.B(_tmpThumb);
            final boolean _tmpIsRepresent;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRepresent);
            _tmpIsRepresent = _tmp != 0;
            _result.z(_tmpIsRepresent);
            final boolean _tmpIsDownloaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
            _tmpIsDownloaded = _tmp_1 != 0;
            _result.q(_tmpIsDownloaded);
            final int _tmpLevelVip;
            _tmpLevelVip = _cursor.getInt(_cursorIndexOfLevelVip);
            _result.w(_tmpLevelVip);
            final boolean _tmpIsUpdate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUpdate);
            _tmpIsUpdate = _tmp_2 != 0;
            _result.C(_tmpIsUpdate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike getAllFonts, this statement is released right after its one read, in the same
          // finally as the cursor.
          _statement.i();
        }
      }
    }, p1);
  }
}

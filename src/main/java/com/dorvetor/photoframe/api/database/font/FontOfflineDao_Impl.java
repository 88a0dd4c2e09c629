package com.dorvetor.photoframe.api.database.font;

import android.database.Cursor;

import androidx.lifecycle.m;

import com.dorvetor.photoframe.api.model.font.FontOffline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.a60;
import unnamed.bl3;
import unnamed.eo0;
import unnamed.fo0;
import unnamed.i80;
import unnamed.nz3;
import unnamed.qy2;
import unnamed.r90;
import unnamed.uy2;
import unnamed.v40;

/**
 * Data access for the `font_offline` table. Bind positions follow the four-column list id,
 * fontPath, thumb, isAsset.
 */
public final class FontOfflineDao_Impl implements FontOfflineDao {
  private final qy2 __db;

  private final fo0 __insertionAdapterOfFontOffline;

  private final eo0 __deletionAdapterOfFontOffline;

  private final eo0 __updateAdapterOfFontOffline;

  public FontOfflineDao_Impl(final qy2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfFontOffline = new fo0(__db) {
      @Override
      public String e() {
        // OR IGNORE skips a row whose id conflicts with an existing one and keeps the stored row
        // unchanged.
        return "INSERT OR IGNORE INTO `font_offline` (`id`,`fontPath`,`thumb`,`isAsset`) VALUES (?,?,?,?)";
      }

      @Override
      public void i(final bl3 statement, final Object entity) {
        bind(statement, (FontOffline) entity);
      }

      public void bind(final bl3 statement, final FontOffline entity) {
        // Here b() lands in `id`, a() in `fontPath`, c() in `thumb` and d() in `isAsset`. The
        // letters differ from those used in FontDao_Impl.
        if (entity.b() == null) {
          statement.F0(1);
        } else {
          statement.K(1, entity.b());
        }
        if (entity.a() == null) {
          statement.F0(2);
        } else {
          statement.K(2, entity.a());
        }
        if (entity.c() == null) {
          statement.F0(3);
        } else {
          statement.K(3, entity.c());
        }
        final int _tmp;
        // isAsset is stored as 1 or 0 and is read back as true for any nonzero value.
        _tmp = entity.d() ? 1 : 0;
        statement.f0(4, _tmp);
      }
    };
    this.__deletionAdapterOfFontOffline = new eo0(__db) {
      @Override
      public String e() {
        // A null b() binds NULL, and `id = NULL` matches nothing, so no row is deleted.
        return "DELETE FROM `font_offline` WHERE `id` = ?";
      }

      @Override
      public void i(final bl3 statement, final Object entity) {
        bind(statement, (FontOffline) entity);
      }

      public void bind(final bl3 statement, final FontOffline entity) {
        if (entity.b() == null) {
          statement.F0(1);
        } else {
          statement.K(1, entity.b());
        }
      }
    };
    this.__updateAdapterOfFontOffline = new eo0(__db) {
      @Override
      public String e() {
        // As in the font table update, OR ABORT stops and undoes this statement on a constraint
        // failure.
        return "UPDATE OR ABORT `font_offline` SET `id` = ?,`fontPath` = ?,`thumb` = ?,`isAsset` = ? WHERE `id` = ?";
      }

      @Override
      public void i(final bl3 statement, final Object entity) {
        bind(statement, (FontOffline) entity);
      }

      public void bind(final bl3 statement, final FontOffline entity) {
        if (entity.b() == null) {
          statement.F0(1);
        } else {
          statement.K(1, entity.b());
        }
        if (entity.a() == null) {
          statement.F0(2);
        } else {
          statement.K(2, entity.a());
        }
        if (entity.c() == null) {
          statement.F0(3);
        } else {
          statement.K(3, entity.c());
        }
        final int _tmp;
        _tmp = entity.d() ? 1 : 0;
        statement.f0(4, _tmp);
        // Position 5 repeats b() for the WHERE clause. The id is therefore written back unchanged,
        // and only fontPath, thumb and isAsset can change.
        if (entity.b() == null) {
          statement.F0(5);
        } else {
          statement.K(5, entity.b());
        }
      }
    };
  }

  public static qy2 getDb(FontOfflineDao_Impl impl) {
    return impl.__db;
  }

  public static eo0 getDeletionAdapterOfFontOffline(FontOfflineDao_Impl impl) {
    return impl.__deletionAdapterOfFontOffline;
  }

  public static eo0 getUpdateAdapterOfFontOffline(FontOfflineDao_Impl impl) {
    return impl.__updateAdapterOfFontOffline;
  }

  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> insertAll(final List arrayList) {
    this.__db.d();
    // C() is reached only when the insert returns without throwing. i() in finally runs on both
    // paths.
    this.__db.e();
    try {
      final List<Long> _result = this.__insertionAdapterOfFontOffline.l(arrayList);
      this.__db.C();
      return _result;
    } finally {
      this.__db.i();
    }
  }

  @Override
  public FontOffline getFirstFontOffline() {
    // LIMIT 1 without ORDER BY means "first" is whichever row the query yields first. An empty
    // table gives null.
    final String _sql = "SELECT * FROM font_offline LIMIT 1";
    final uy2 _statement = uy2.f(_sql, 0);
    this.__db.d();
    final qy2 database = this.__db;
    final Cursor _cursor = r90.c(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = i80.e(_cursor, "id");
      final int _cursorIndexOfFontPath = i80.e(_cursor, "fontPath");
      final int _cursorIndexOfThumb = i80.e(_cursor, "thumb");
      final int _cursorIndexOfIsAsset = i80.e(_cursor, "isAsset");
      final FontOffline _result;
      if (_cursor.moveToFirst()) {
        _result = new FontOffline();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.h(_tmpId);
        final String _tmpFontPath;
        if (_cursor.isNull(_cursorIndexOfFontPath)) {
          _tmpFontPath = null;
        } else {
          _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
        }
        _result.g(_tmpFontPath);
        final String _tmpThumb;
        if (_cursor.isNull(_cursorIndexOfThumb)) {
          _tmpThumb = null;
        } else {
          _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        }
        _result.j(_tmpThumb);
        final boolean _tmpIsAsset;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAsset);
        _tmpIsAsset = _tmp != 0;
        _result.f(_tmpIsAsset);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.i();
    }
  }

  @Override
  public m getAllFontOffline() {
    final String _sql = "SELECT * FROM font_offline";
    final uy2 _statement = uy2.f(_sql, 0);
    // The statement stays open across runs of call() and is released only in finalize. The cursor
    // is closed after each run.
    return this.__db.m().e(new String[]{"font_offline"}, false, new Callable<List<FontOffline>>() {
      @Override
      public List<FontOffline> call() {
        final Cursor _cursor = r90.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = i80.e(_cursor, "id");
          final int _cursorIndexOfFontPath = i80.e(_cursor, "fontPath");
          final int _cursorIndexOfThumb = i80.e(_cursor, "thumb");
          final int _cursorIndexOfIsAsset = i80.e(_cursor, "isAsset");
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
            _item.h(_tmpId);
            final String _tmpFontPath;
            if (_cursor.isNull(_cursorIndexOfFontPath)) {
              _tmpFontPath = null;
            } else {
              _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
            }
            _item.g(_tmpFontPath);
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumb)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            }
            _item.j(_tmpThumb);
            final boolean _tmpIsAsset;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAsset);
            _tmpIsAsset = _tmp != 0;
            _item.f(_tmpIsAsset);
            _result.add(_item);
          }
          return _result;
        } finally {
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
  public List<FontOffline> getAllFontOfflineList() {
    // This is the same query as getAllFontOffline, but it is read once, synchronously. Here the
    // statement is released in finally, right after the cursor.
    final String _sql = "SELECT * FROM font_offline";
    final uy2 _statement = uy2.f(_sql, 0);
    this.__db.d();
    final Cursor _cursor = r90.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = i80.e(_cursor, "id");
      final int _cursorIndexOfFontPath = i80.e(_cursor, "fontPath");
      final int _cursorIndexOfThumb = i80.e(_cursor, "thumb");
      final int _cursorIndexOfIsAsset = i80.e(_cursor, "isAsset");
      // An empty table yields an empty list, never null.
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
        _item.h(_tmpId);
        final String _tmpFontPath;
        if (_cursor.isNull(_cursorIndexOfFontPath)) {
          _tmpFontPath = null;
        } else {
          _tmpFontPath = _cursor.getString(_cursorIndexOfFontPath);
        }
        _item.g(_tmpFontPath);
        final String _tmpThumb;
        if (_cursor.isNull(_cursorIndexOfThumb)) {
          _tmpThumb = null;
        } else {
          _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        }
        _item.j(_tmpThumb);
        final boolean _tmpIsAsset;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAsset);
        _tmpIsAsset = _tmp != 0;
        _item.f(_tmpIsAsset);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.i();
    }
  }

  @Override
  public Object deleteFontOfflineSuspend(final FontOffline font, final v40 p1) {
    return a60.b(__db, true, new Callable<nz3>() {
      @Override
      public nz3 call() {
        __db.e();
        try {
          // Only b() is bound, so the row is picked by id alone, and an unknown id removes
          // nothing.
          __deletionAdapterOfFontOffline.j(font);
          __db.C();
          return nz3.a;
        } finally {
          __db.i();
        }
      }
    }, p1);
  }

  @Override
  public long insertAndReturnId(final FontOffline font) {
    this.__db.d();
    this.__db.e();
    try {
      final long _result = this.__insertionAdapterOfFontOffline.k(font);
      this.__db.C();
      return _result;
    } finally {
      this.__db.i();
    }
  }

  @Override
  public Object update(final FontOffline font, final v40 p1) {
    return a60.b(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.e();
        try {
          // The row is matched by id through position 5. When no row has that id, nothing is
          // written.
          final int _tmp = __updateAdapterOfFontOffline.j(font);
          __db.C();
          return _tmp;
        } finally {
          __db.i();
        }
      }
    }, p1);
  }
}

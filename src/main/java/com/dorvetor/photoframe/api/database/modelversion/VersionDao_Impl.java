package com.dorvetor.photoframe.api.database.modelversion;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.dorvetor.photoframe.api.model.modelversion.Version;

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
 * Maps Version objects to the version table and back. The insert, update and select code list the
 * same 38 columns in the same order. The getters bound to them are not in that order, so a column
 * added or moved in one place has to be matched by index in all three, or values land silently in
 * the wrong column.
 */
public final class VersionDao_Impl implements VersionDao {
    /**
     * Used by all three adapters and by getVersion. The static getters below expose it and the
     * adapters to the anonymous callables and to DeleteVersionCallable.
     */
    private final qy2 db;

    private final fo0<Version> insertionAdapterOfVersion;

    private final eo0<Version> deletionAdapterOfVersion;

    private final eo0<Version> updateAdapterOfVersion;

    public VersionDao_Impl(final qy2 __db) {
        this.db = __db;
        // The statement uses INSERT OR IGNORE, so a row whose id is already stored is skipped
        // rather than replaced or failed. Inserting an existing id leaves the stored values as
        // they were.
        this.insertionAdapterOfVersion = new fo0<Version>(__db) {
            @Override
            public String e() {
                // 38 columns and 38 placeholders. Adding a column means changing the column list,
                // the placeholder count, i() below, the update statement and its binder, and the
                // select mapping together.
                return "INSERT OR IGNORE INTO `version` (`id`,`photo`,`photoLast`,`photoVersion`,`photoCategory`,`photoCategoryLast`,`photoCategoryLanguage`,`photoCategoryVersion`,`photoSticker`,`photoStickerLast`,`photoStickerVersion`,`photoStickerCategory`,`photoStickerCategoryLast`,`photoStickerCategoryVersion`,`font`,`fontLast`,`fontVersion`,`sticker`,`stickerLast`,`stickerVersion`,`stickerCategory`,`stickerCategoryLast`,`stickerCategoryLanguage`,`stickerCategoryVersion`,`background`,`backgroundLast`,`backgroundVersion`,`backgroundCategory`,`backgroundCategoryLast`,`backgroundCategoryLanguage`,`backgroundCategoryVersion`,`presetText`,`presetTextLast`,`presetTextVersion`,`presetTextCategory`,`presetTextCategoryLast`,`presetTextCategoryLanguage`,`presetTextCategoryVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void i(bl3 __b, Version entity) {
                // The id is the only column bound without a null check, so it is never written as
                // NULL.
                __b.f0(1, entity.k());
                // Null goes through F0 instead of K. The select side reads SQL NULL back as Java
                // null, so a stored null stays distinct from every string after a round trip.
                if (entity.l() == null) {
                    __b.F0(2);
                } else {
                    __b.K(2, entity.l());
                }
                if (entity.q() == null) {
                    __b.F0(3);
                } else {
                    __b.K(3, entity.q());
                }
                if (entity.x() == null) {
                    __b.F0(4);
                } else {
                    __b.K(4, entity.x());
                }
                if (entity.m() == null) {
                    __b.F0(5);
                } else {
                    __b.K(5, entity.m());
                }
                if (entity.o() == null) {
                    __b.F0(6);
                } else {
                    __b.K(6, entity.o());
                }
                if (entity.n() == null) {
                    __b.F0(7);
                } else {
                    __b.K(7, entity.n());
                }
                if (entity.p() == null) {
                    __b.F0(8);
                } else {
                    __b.K(8, entity.p());
                }
                if (entity.r() == null) {
                    __b.F0(9);
                } else {
                    __b.K(9, entity.r());
                }
                if (entity.v() == null) {
                    __b.F0(10);
                } else {
                    __b.K(10, entity.v());
                }
                if (entity.w() == null) {
                    __b.F0(11);
                } else {
                    __b.K(11, entity.w());
                }
                if (entity.s() == null) {
                    __b.F0(12);
                } else {
                    __b.K(12, entity.s());
                }
                if (entity.t() == null) {
                    __b.F0(13);
                } else {
                    __b.K(13, entity.t());
                }
                if (entity.u() == null) {
                    __b.F0(14);
                } else {
                    __b.K(14, entity.u());
                }
                if (entity.h() == null) {
                    __b.F0(15);
                } else {
                    __b.K(15, entity.h());
                }
                if (entity.i() == null) {
                    __b.F0(16);
                } else {
                    __b.K(16, entity.i());
                }
                if (entity.j() == null) {
                    __b.F0(17);
                } else {
                    __b.K(17, entity.j());
                }
                // The sticker group uses upper-case getters F, K, M, G, I, H, J for indexes 18 to
                // 24. Here K is a Version getter, not the binder method with the same letter.
                if (entity.F() == null) {
                    __b.F0(18);
                } else {
                    __b.K(18, entity.F());
                }
                if (entity.K() == null) {
                    __b.F0(19);
                } else {
                    __b.K(19, entity.K());
                }
                if (entity.M() == null) {
                    __b.F0(20);
                } else {
                    __b.K(20, entity.M());
                }
                if (entity.G() == null) {
                    __b.F0(21);
                } else {
                    __b.K(21, entity.G());
                }
                if (entity.I() == null) {
                    __b.F0(22);
                } else {
                    __b.K(22, entity.I());
                }
                if (entity.H() == null) {
                    __b.F0(23);
                } else {
                    __b.K(23, entity.H());
                }
                if (entity.J() == null) {
                    __b.F0(24);
                } else {
                    __b.K(24, entity.J());
                }
                // The background group uses a, f, g, b, d, c, e for indexes 25 to 31. The order is
                // not alphabetical.
                if (entity.a() == null) {
                    __b.F0(25);
                } else {
                    __b.K(25, entity.a());
                }
                if (entity.f() == null) {
                    __b.F0(26);
                } else {
                    __b.K(26, entity.f());
                }
                if (entity.g() == null) {
                    __b.F0(27);
                } else {
                    __b.K(27, entity.g());
                }
                if (entity.b() == null) {
                    __b.F0(28);
                } else {
                    __b.K(28, entity.b());
                }
                if (entity.d() == null) {
                    __b.F0(29);
                } else {
                    __b.K(29, entity.d());
                }
                if (entity.c() == null) {
                    __b.F0(30);
                } else {
                    __b.K(30, entity.c());
                }
                if (entity.e() == null) {
                    __b.F0(31);
                } else {
                    __b.K(31, entity.e());
                }
                // The presetText group uses y, D, E, z, B, A, C for indexes 32 to 38.
                if (entity.y() == null) {
                    __b.F0(32);
                } else {
                    __b.K(32, entity.y());
                }
                if (entity.D() == null) {
                    __b.F0(33);
                } else {
                    __b.K(33, entity.D());
                }
                if (entity.E() == null) {
                    __b.F0(34);
                } else {
                    __b.K(34, entity.E());
                }
                if (entity.z() == null) {
                    __b.F0(35);
                } else {
                    __b.K(35, entity.z());
                }
                if (entity.B() == null) {
                    __b.F0(36);
                } else {
                    __b.K(36, entity.B());
                }
                if (entity.A() == null) {
                    __b.F0(37);
                } else {
                    __b.K(37, entity.A());
                }
                if (entity.C() == null) {
                    __b.F0(38);
                } else {
                    __b.K(38, entity.C());
                }
            }

        };
        // Matches on id alone, so every other field of the entity passed in is ignored when
        // deleting.
        this.deletionAdapterOfVersion = new eo0<Version>(__db) {
            @Override
            public String e() {
                return "DELETE FROM `version` WHERE `id` = ?";
            }

            @Override
            public void i(bl3 __b, Version entity) {
                // The only placeholder is the WHERE id, bound from the same k() getter the insert
                // uses for column 1.
                __b.f0(1, entity.k());
            }

        };
        // UPDATE OR ABORT with 39 placeholders: 38 in the SET list and one in the WHERE clause. An
        // entity whose id has no stored row changes nothing.
        this.updateAdapterOfVersion = new eo0<Version>(__db) {
            @Override
            public String e() {
                return "UPDATE OR ABORT `version` SET `id` = ?,`photo` = ?,`photoLast` = ?,`photoVersion` = ?,`photoCategory` = ?,`photoCategoryLast` = ?,`photoCategoryLanguage` = ?,`photoCategoryVersion` = ?,`photoSticker` = ?,`photoStickerLast` = ?,`photoStickerVersion` = ?,`photoStickerCategory` = ?,`photoStickerCategoryLast` = ?,`photoStickerCategoryVersion` = ?,`font` = ?,`fontLast` = ?,`fontVersion` = ?,`sticker` = ?,`stickerLast` = ?,`stickerVersion` = ?,`stickerCategory` = ?,`stickerCategoryLast` = ?,`stickerCategoryLanguage` = ?,`stickerCategoryVersion` = ?,`background` = ?,`backgroundLast` = ?,`backgroundVersion` = ?,`backgroundCategory` = ?,`backgroundCategoryLast` = ?,`backgroundCategoryLanguage` = ?,`backgroundCategoryVersion` = ?,`presetText` = ?,`presetTextLast` = ?,`presetTextVersion` = ?,`presetTextCategory` = ?,`presetTextCategoryLast` = ?,`presetTextCategoryLanguage` = ?,`presetTextCategoryVersion` = ? WHERE `id` = ?";
            }

            @Override
            public void i(bl3 __b, Version entity) {
                // Indexes 1 to 38 bind exactly as in the insert adapter, getter for getter. Keep
                // the two blocks in step, or an update would write fields into different columns
                // than an insert.
                __b.f0(1, entity.k());
                if (entity.l() == null) {
                    __b.F0(2);
                } else {
                    __b.K(2, entity.l());
                }
                if (entity.q() == null) {
                    __b.F0(3);
                } else {
                    __b.K(3, entity.q());
                }
                if (entity.x() == null) {
                    __b.F0(4);
                } else {
                    __b.K(4, entity.x());
                }
                if (entity.m() == null) {
                    __b.F0(5);
                } else {
                    __b.K(5, entity.m());
                }
                if (entity.o() == null) {
                    __b.F0(6);
                } else {
                    __b.K(6, entity.o());
                }
                if (entity.n() == null) {
                    __b.F0(7);
                } else {
                    __b.K(7, entity.n());
                }
                if (entity.p() == null) {
                    __b.F0(8);
                } else {
                    __b.K(8, entity.p());
                }
                if (entity.r() == null) {
                    __b.F0(9);
                } else {
                    __b.K(9, entity.r());
                }
                if (entity.v() == null) {
                    __b.F0(10);
                } else {
                    __b.K(10, entity.v());
                }
                if (entity.w() == null) {
                    __b.F0(11);
                } else {
                    __b.K(11, entity.w());
                }
                if (entity.s() == null) {
                    __b.F0(12);
                } else {
                    __b.K(12, entity.s());
                }
                if (entity.t() == null) {
                    __b.F0(13);
                } else {
                    __b.K(13, entity.t());
                }
                if (entity.u() == null) {
                    __b.F0(14);
                } else {
                    __b.K(14, entity.u());
                }
                if (entity.h() == null) {
                    __b.F0(15);
                } else {
                    __b.K(15, entity.h());
                }
                if (entity.i() == null) {
                    __b.F0(16);
                } else {
                    __b.K(16, entity.i());
                }
                if (entity.j() == null) {
                    __b.F0(17);
                } else {
                    __b.K(17, entity.j());
                }
                if (entity.F() == null) {
                    __b.F0(18);
                } else {
                    __b.K(18, entity.F());
                }
                if (entity.K() == null) {
                    __b.F0(19);
                } else {
                    __b.K(19, entity.K());
                }
                if (entity.M() == null) {
                    __b.F0(20);
                } else {
                    __b.K(20, entity.M());
                }
                if (entity.G() == null) {
                    __b.F0(21);
                } else {
                    __b.K(21, entity.G());
                }
                if (entity.I() == null) {
                    __b.F0(22);
                } else {
                    __b.K(22, entity.I());
                }
                if (entity.H() == null) {
                    __b.F0(23);
                } else {
                    __b.K(23, entity.H());
                }
                if (entity.J() == null) {
                    __b.F0(24);
                } else {
                    __b.K(24, entity.J());
                }
                if (entity.a() == null) {
                    __b.F0(25);
                } else {
                    __b.K(25, entity.a());
                }
                if (entity.f() == null) {
                    __b.F0(26);
                } else {
                    __b.K(26, entity.f());
                }
                if (entity.g() == null) {
                    __b.F0(27);
                } else {
                    __b.K(27, entity.g());
                }
                if (entity.b() == null) {
                    __b.F0(28);
                } else {
                    __b.K(28, entity.b());
                }
                if (entity.d() == null) {
                    __b.F0(29);
                } else {
                    __b.K(29, entity.d());
                }
                if (entity.c() == null) {
                    __b.F0(30);
                } else {
                    __b.K(30, entity.c());
                }
                if (entity.e() == null) {
                    __b.F0(31);
                } else {
                    __b.K(31, entity.e());
                }
                if (entity.y() == null) {
                    __b.F0(32);
                } else {
                    __b.K(32, entity.y());
                }
                if (entity.D() == null) {
                    __b.F0(33);
                } else {
                    __b.K(33, entity.D());
                }
                if (entity.E() == null) {
                    __b.F0(34);
                } else {
                    __b.K(34, entity.E());
                }
                if (entity.z() == null) {
                    __b.F0(35);
                } else {
                    __b.K(35, entity.z());
                }
                if (entity.B() == null) {
                    __b.F0(36);
                } else {
                    __b.K(36, entity.B());
                }
                if (entity.A() == null) {
                    __b.F0(37);
                } else {
                    __b.K(37, entity.A());
                }
                if (entity.C() == null) {
                    __b.F0(38);
                } else {
                    __b.K(38, entity.C());
                }
                // Index 39 fills WHERE id. It is the same k() value as index 1, so SET id never
                // changes the id. Binding anything else here would move the matched row to a new
                // id.
                __b.f0(39, entity.k());
            }

        };
    }

    /**
     * Static accessors let the anonymous callables and DeleteVersionCallable, which is in the same
     * package, reach the private fields.
     */
    public static qy2 getDb(VersionDao_Impl $this) {
        return $this.db;
    }

    public static eo0 getDeletionAdapter(VersionDao_Impl $this) {
        return $this.deletionAdapterOfVersion;
    }

    public static eo0 getUpdateAdapter(VersionDao_Impl $this) {
        return $this.updateAdapterOfVersion;
    }

    /**
     * Returns the shared immutable empty list. Adding to it throws, so callers must copy it before
     * changing it.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object getVersion(final int id, v40 continuation) {
        final uy2 _statement = uy2.f("SELECT * FROM version WHERE id = ?", 1);
        // Placeholder indexes start at 1, and this query has one placeholder.
        int i0 = 1;
        _statement.f0(i0, id);
        final CancellationSignal _cancellationSignal = r90.a();
        return a60.a(db, false, _cancellationSignal, new Callable<Version>() {
            @Override
            public Version call() {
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
                // The cursor is opened inside call(), so the query runs when the callable runs,
                // not when getVersion is called.
                final Cursor _cursor = r90.c(VersionDao_Impl.getDb(VersionDao_Impl.this), _statement, false, null);
                try {
                    // Every index is resolved from a column name once, before any row is read.
                    // Reading below uses only these indexes.
                    _cursorIndexOfId = i80.e(_cursor, "id");
                    _cursorIndexOfPhoto = i80.e(_cursor, "photo");
                    _cursorIndexOfPhotoLast = i80.e(_cursor, "photoLast");
                    _cursorIndexOfPhotoVersion = i80.e(_cursor, "photoVersion");
                    _cursorIndexOfPhotoCategory = i80.e(_cursor, "photoCategory");
                    _cursorIndexOfPhotoCategoryLast = i80.e(_cursor, "photoCategoryLast");
                    _cursorIndexOfPhotoCategoryLanguage = i80.e(_cursor, "photoCategoryLanguage");
                    _cursorIndexOfPhotoCategoryVersion = i80.e(_cursor, "photoCategoryVersion");
                    _cursorIndexOfPhotoSticker = i80.e(_cursor, "photoSticker");
                    _cursorIndexOfPhotoStickerLast = i80.e(_cursor, "photoStickerLast");
                    _cursorIndexOfPhotoStickerVersion = i80.e(_cursor, "photoStickerVersion");
                    _cursorIndexOfPhotoStickerCategory = i80.e(_cursor, "photoStickerCategory");
                    _cursorIndexOfPhotoStickerCategoryLast = i80.e(_cursor, "photoStickerCategoryLast");
                    _cursorIndexOfPhotoStickerCategoryVersion = i80.e(_cursor, "photoStickerCategoryVersion");
                    _cursorIndexOfFont = i80.e(_cursor, "font");
                    _cursorIndexOfFontLast = i80.e(_cursor, "fontLast");
                    _cursorIndexOfFontVersion = i80.e(_cursor, "fontVersion");
                    _cursorIndexOfSticker = i80.e(_cursor, "sticker");
                    _cursorIndexOfStickerLast = i80.e(_cursor, "stickerLast");
                    _cursorIndexOfStickerVersion = i80.e(_cursor, "stickerVersion");
                    _cursorIndexOfStickerCategory = i80.e(_cursor, "stickerCategory");
                    _cursorIndexOfStickerCategoryLast = i80.e(_cursor, "stickerCategoryLast");
                    _cursorIndexOfStickerCategoryLanguage = i80.e(_cursor, "stickerCategoryLanguage");
                    _cursorIndexOfStickerCategoryVersion = i80.e(_cursor, "stickerCategoryVersion");
                    _cursorIndexOfBackground = i80.e(_cursor, "background");
                    _cursorIndexOfBackgroundLast = i80.e(_cursor, "backgroundLast");
                    _cursorIndexOfBackgroundVersion = i80.e(_cursor, "backgroundVersion");
                    _cursorIndexOfBackgroundCategory = i80.e(_cursor, "backgroundCategory");
                    _cursorIndexOfBackgroundCategoryLast = i80.e(_cursor, "backgroundCategoryLast");
                    _cursorIndexOfBackgroundCategoryLanguage = i80.e(_cursor, "backgroundCategoryLanguage");
                    _cursorIndexOfBackgroundCategoryVersion = i80.e(_cursor, "backgroundCategoryVersion");
                    _cursorIndexOfPresetText = i80.e(_cursor, "presetText");
                    _cursorIndexOfPresetTextLast = i80.e(_cursor, "presetTextLast");
                    _cursorIndexOfPresetTextVersion = i80.e(_cursor, "presetTextVersion");
                    _cursorIndexOfPresetTextCategory = i80.e(_cursor, "presetTextCategory");
                    _cursorIndexOfPresetTextCategoryLast = i80.e(_cursor, "presetTextCategoryLast");
                    _cursorIndexOfPresetTextCategoryLanguage = i80.e(_cursor, "presetTextCategoryLanguage");
                    _cursorIndexOfPresetTextCategoryVersion = i80.e(_cursor, "presetTextCategoryVersion");
                    final Version _result;
                    // Only the first row is read. An empty result gives null, which every caller
                    // of getVersion must handle.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        // The id is read with getInt and no null check, matching the insert side,
                        // which never writes it as NULL.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpPhoto;
                        // Each text column turns SQL NULL into Java null explicitly, mirroring the
                        // F0 calls on the write side.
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
                        // Arguments follow table column order, id first. The insert binder reaches
                        // the same values through getters in a different letter order.
                        _result = new Version(_tmpId,_tmpPhoto,_tmpPhotoLast,_tmpPhotoVersion,_tmpPhotoCategory,_tmpPhotoCategoryLast,_tmpPhotoCategoryLanguage,_tmpPhotoCategoryVersion,_tmpPhotoSticker,_tmpPhotoStickerLast,_tmpPhotoStickerVersion,_tmpPhotoStickerCategory,_tmpPhotoStickerCategoryLast,_tmpPhotoStickerCategoryVersion,_tmpFont,_tmpFontLast,_tmpFontVersion,_tmpSticker,_tmpStickerLast,_tmpStickerVersion,_tmpStickerCategory,_tmpStickerCategoryLast,_tmpStickerCategoryLanguage,_tmpStickerCategoryVersion,_tmpBackground,_tmpBackgroundLast,_tmpBackgroundVersion,_tmpBackgroundCategory,_tmpBackgroundCategoryLast,_tmpBackgroundCategoryLanguage,_tmpBackgroundCategoryVersion,_tmpPresetText,_tmpPresetTextLast,_tmpPresetTextVersion,_tmpPresetTextCategory,_tmpPresetTextCategoryLast,_tmpPresetTextCategoryLanguage,_tmpPresetTextCategoryVersion);
                    } else {
                        _result = null;
                    }

                    return _result;
                } finally {
                    _cursor.close();
                    _statement.i();
                }
            }
        }, continuation);
    }

    @Override
    public long insertAndReturnId(final Version entity) {
        this.db.d();
        this.db.e();
        try {
            // The value from k() is returned unchanged to the caller.
            long var__Result=this.insertionAdapterOfVersion.k(entity);
            this.db.C();
            return var__Result;
        } finally {
            this.db.i();
        }
    }

    @Override
    public Object insert(final Version entity, v40 continuation) {
        // Passes the work to ry2.d with the database. The lambda receives its own continuation and
        // passes that one on, not the outer one.
        return ry2.d(db, given0 -> {
                        return insertWithDefaults(entity, (v40)given0);
                    }, continuation);
    }

    /**
     * Reaches BaseDao's shared insert through VersionDao.DefaultImpls and returns whatever that
     * returns.
     */
    public final Object insertWithDefaults(final Version entity, v40 continuation) {
        return VersionDao.DefaultImpls.insert(this, entity, continuation);
    }

    @Override
    public Object update(final Version entity, v40 continuation) {
        return a60.b(db, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // e() is called before the try, so if it throws, neither C() nor i() runs.
                getDb(VersionDao_Impl.this).e();
                try {
                    int varResult=VersionDao_Impl.getUpdateAdapter(VersionDao_Impl.this).j(entity);
                    // C() runs only after j() returns normally, and i() in the finally block runs
                    // on every later path.
                    getDb(VersionDao_Impl.this).C();
                    return varResult;
                } finally {
                    getDb(VersionDao_Impl.this).i();
                }
            }
        }, continuation);
    }
}

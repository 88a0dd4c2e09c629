package com.dorvetor.photoframe.api.database.font;

import androidx.lifecycle.m;

import com.dorvetor.photoframe.api.database.BaseDao;
import com.dorvetor.photoframe.api.model.font.FontOffline;

import java.util.List;

public interface FontOfflineDao extends BaseDao<FontOffline> {
    List<FontOffline> getAllFontOfflineList();

    m getAllFontOffline();

    /**
     * Returns null when font_offline is empty. With no ORDER BY, which row comes first is not
     * fixed.
     */
    FontOffline getFirstFontOffline();

    public static final class DefaultImpls {
    }
}

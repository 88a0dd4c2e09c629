package com.dorvetor.photoframe.api.database.editor;

import androidx.lifecycle.m;

import com.dorvetor.photoframe.api.database.BaseDao;
import com.dorvetor.photoframe.api.model.editor.Editor;

import unnamed.v40;

public interface EditorDao extends BaseDao<Editor> {

    m observeEditorById(int id);

    Object getEditorById(int id, v40 v40);

    /**
     * Forwards to BaseDao's default insertSuspend, so EditorDao_Impl can run it from
     * superInsertSuspend.
     */
    final class DefaultImpls {
        public static Object insertSuspend(EditorDao dao, Editor editor, v40 continuation) {
            return BaseDao.DefaultImpls.insertSuspend(dao, editor, continuation);
        }
    }
}

package com.dorvetor.photoframe.api.database.editor;

import com.dorvetor.photoframe.api.model.editor.Editor;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes one editor by id. editor and outer must be set before call(), which always returns Unit.INSTANCE
 * and ignores how many rows were removed.
 */
class DeleteEditorCallable implements Callable<Unit> {
	Editor editor;
	EditorDao_Impl outer;

	@Override
	public Unit call() throws Exception {
		EditorDao_Impl.getDb(outer).beginTransaction();
		try {
			EditorDao_Impl.getDeletionAdapter(outer).handle(editor);
			EditorDao_Impl.getDb(outer).setTransactionSuccessful();
			return Unit.INSTANCE;
		} finally {
			EditorDao_Impl.getDb(outer).endTransaction();
		}
	}
}

package com.dorvetor.photoframe.api.database.editor;

import com.dorvetor.photoframe.api.model.editor.Editor;

import java.util.concurrent.Callable;

import unnamed.nz3;

/**
 * Deletes one editor by id. editor and outer must be set before call(), which always returns nz3.a
 * and ignores how many rows were removed.
 */
class DeleteEditorCallable implements Callable<nz3> {
	Editor editor;
	EditorDao_Impl outer;

	@Override
	public nz3 call() throws Exception {
		EditorDao_Impl.getDb(outer).e();
		try {
			EditorDao_Impl.getDeletionAdapter(outer).j(editor);
			EditorDao_Impl.getDb(outer).C();
			return nz3.a;
		} finally {
			EditorDao_Impl.getDb(outer).i();
		}
	}
}

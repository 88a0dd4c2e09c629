/*
 * Callable that delete in FontDao_Impl fills with the owning DAO and a Font before handing it to
 * CoroutinesRoom.execute. call() reaches the DAO's database and delete adapter through static
 * accessors, so both fields must be set first.
 */
package com.dorvetor.photoframe.api.database.font;

import com.dorvetor.photoframe.api.model.font.Font;

import java.util.concurrent.Callable;

import kotlin.Unit;

// Deletes one font inside a database transaction.
class DeleteFontCallable implements Callable<Unit> {
    FontDao_Impl outer;
    Font font;

    @Override
    public Unit call() {
        FontDao_Impl.getDb(this.outer).beginTransaction();
        try {
            FontDao_Impl.getDeletionAdapterOfFont(this.outer).handle(this.font);
            FontDao_Impl.getDb(this.outer).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            FontDao_Impl.getDb(this.outer).endTransaction();
        }
    }
}

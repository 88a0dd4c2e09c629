package com.dorvetor.photoframe.api.database.modelversion;

import com.dorvetor.photoframe.api.model.modelversion.Version;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes by id only. Both fields must be set before call(), or a null impl throws. Returns Unit.INSTANCE
 * on success.
 */
class DeleteVersionCallable implements Callable<Unit> {
    VersionDao_Impl impl;
    Version version;

    @Override
    public Unit call() {
        VersionDao_Impl.getDb(impl).beginTransaction();
        try {
            VersionDao_Impl.getDeletionAdapter(impl).handle(version);
            VersionDao_Impl.getDb(impl).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            VersionDao_Impl.getDb(impl).endTransaction();
        }
    }
}

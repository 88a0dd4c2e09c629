package com.dorvetor.photoframe.api.database.modelversion;

import com.dorvetor.photoframe.api.model.modelversion.Version;

import java.util.concurrent.Callable;

import unnamed.nz3;

/**
 * Deletes by id only. Both fields must be set before call(), or a null impl throws. Returns nz3.a
 * on success.
 */
class DeleteVersionCallable implements Callable<nz3> {
    VersionDao_Impl impl;
    Version version;

    @Override
    public nz3 call() {
        VersionDao_Impl.getDb(impl).e();
        try {
            VersionDao_Impl.getDeletionAdapter(impl).j(version);
            VersionDao_Impl.getDb(impl).C();
            return nz3.a;
        } finally {
            VersionDao_Impl.getDb(impl).i();
        }
    }
}

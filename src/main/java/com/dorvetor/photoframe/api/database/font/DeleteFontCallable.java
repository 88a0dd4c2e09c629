package com.dorvetor.photoframe.api.database.font;

import com.dorvetor.photoframe.api.model.font.Font;

import java.util.concurrent.Callable;

import unnamed.nz3;

// Deletes one font inside a database transaction.
class DeleteFontCallable implements Callable<nz3> {
    FontDao_Impl outer;
    Font font;

    @Override
    public nz3 call() {
        FontDao_Impl.getDb(this.outer).e();
        try {
            // Only the id of font is bound, so a font whose id has no row removes nothing.
            FontDao_Impl.getDeletionAdapterOfFont(this.outer).j(this.font);
            FontDao_Impl.getDb(this.outer).C();
            return nz3.a;
        } finally {
            FontDao_Impl.getDb(this.outer).i();
        }
    }
}

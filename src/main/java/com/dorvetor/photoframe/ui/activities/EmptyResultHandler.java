/*
 * A shared one-argument Kotlin function object that takes a ConsentManager.Result, ignores it and
 * returns Unit.
 */
package com.dorvetor.photoframe.ui.activities;

import unnamed.ConsentManager;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EmptyResultHandler extends Lambda implements Function1 {
    public static final EmptyResultHandler INSTANCE = new EmptyResultHandler();

    public EmptyResultHandler() {
        super(1);
    }

    public final void ignoreResult(ConsentManager.Result it) {
        // A null result fails this check with an exception instead of being ignored. A value of
        // any other type has already failed the cast in invoke.
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object value) {
        ignoreResult((ConsentManager.Result) value);
        return Unit.INSTANCE;
    }
}

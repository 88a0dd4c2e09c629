package com.dorvetor.photoframe.ui.activities;

import unnamed.ConsentManager;
import unnamed.Function1;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Consent-result callback that does nothing with the result. It is shared as a single instance.
 */
public final class EmptyResultHandler extends Lambda implements Function1 {
    public static final EmptyResultHandler INSTANCE = new EmptyResultHandler();

    public EmptyResultHandler() {
        super(1);
    }

    public final void ignoreResult(ConsentManager.Result it) {
        Intrinsics.g(it, "it");
    }

    @Override
    public Object invoke(Object value) {
        ignoreResult((ConsentManager.Result) value);
        return Unit.INSTANCE;
    }
}

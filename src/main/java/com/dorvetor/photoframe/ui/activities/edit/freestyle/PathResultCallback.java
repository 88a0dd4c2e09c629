/*
 * Defers a success report: when invoked, it calls the wrapped two-argument function with an empty
 * string first and the captured path second, then returns Unit.
 */
package com.dorvetor.photoframe.ui.activities.edit.freestyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PathResultCallback extends Lambda implements Function0 {
    private final Function2 callbackSuccess;
    private final String path;

    public PathResultCallback(Function2 callbackSuccess, String path) {
        super(0);
        this.callbackSuccess = callbackSuccess;
        this.path = path;
    }

    public final void deliverPath() {
        // Only path varies between instances; this first argument is fixed.
        String emptyValue = "";
        callbackSuccess.invoke(emptyValue, path);
    }

    @Override
    public Object invoke() {
        deliverPath();
        return Unit.INSTANCE;
    }
}

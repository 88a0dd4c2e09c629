/*
 * A shared zero-argument Kotlin function object that is passed where a callback is required but no
 * action is wanted; invoke does nothing and returns Unit.
 */
package com.dorvetor.photoframe.ui.activities;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    public final void noOp() {
    }

    @Override
    public Object invoke() {
        noOp();
        return Unit.INSTANCE;
    }
}

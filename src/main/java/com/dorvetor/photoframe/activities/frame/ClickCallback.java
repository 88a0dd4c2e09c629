/*
 * Wraps a caller's integer function as a one-argument Kotlin Lambda;
 * TemplateViewFrame.applyPieceFilter hands it to the puzzle view together with the piece filter.
 */
package com.dorvetor.photoframe.activities.frame;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ClickCallback extends Lambda implements Function1 {
    public final Function1<Integer, Unit> callback;

    public final void onClickIndex(int index) {
        callback.invoke(0);
    }

    @Override
    public Object invoke(Object obj) {
        // The boxed argument is cast to Number, so any numeric box is accepted, but a non-Number
        // argument throws ClassCastException.
        onClickIndex(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    public ClickCallback(Function1<? super Integer, Unit> function1) {
        // Arity 1 tells the Lambda base that invoke takes exactly one argument.
        super(1);
        this.callback = (Function1<Integer, Unit>) function1;
    }
}

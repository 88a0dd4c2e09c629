package com.dorvetor.photoframe.ui.activities.freestyle;

import unnamed.Callback2;
import unnamed.FilterInput;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Adapts the untyped two-argument invoke to the typed callback. The index is unboxed through
 * Number, so a non-numeric second argument throws ClassCastException. A null filterInput fails the
 * check before callback runs.
 */
public final class FilterInputCallback extends Lambda implements Callback2 {
    public final Callback2<FilterInput, Integer, Unit> callback;

    public final void dispatchFilterInput(FilterInput filterInput, int index) {
        Intrinsics.checkNotNullParameter(filterInput, "filterInput");
        callback.invoke(filterInput, index);
    }

    public FilterInputCallback(Callback2<? super FilterInput, ? super Integer, Unit> ss) {
        super(2);
        this.callback = (Callback2<FilterInput, Integer, Unit>) ss;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        dispatchFilterInput((FilterInput) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }
}

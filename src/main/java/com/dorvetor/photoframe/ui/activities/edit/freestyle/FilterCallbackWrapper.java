/*
 * Adapts a wrapped two-argument Kotlin function to a FilterInputSource plus an int index. The
 * generic invoke unboxes both arguments, and the typed invoke rejects a null source before
 * forwarding both unchanged.
 */
package com.dorvetor.photoframe.ui.activities.edit.freestyle;

import com.vn.filtersdk.entities.FilterInputSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class FilterCallbackWrapper extends Lambda implements Function2 {
    private final Function2 callback;

    public FilterCallbackWrapper(Function2 callback) {
        super(2);
        this.callback = callback;
    }

    public final void invoke(FilterInputSource filterInput, int index) {
        Intrinsics.checkNotNullParameter(filterInput, "filterInput");
        callback.invoke(filterInput, index);
    }

    @Override
    public Object invoke(Object source, Object value) {
        FilterInputSource input = (FilterInputSource) source;
        // Any Number is accepted and narrowed by intValue(), so 3L arrives as 3; a null value
        // throws here.
        Number number = (Number) value;
        invoke(input, number.intValue());
        return Unit.INSTANCE;
    }
}

/*
 * Lets a filter callback be passed where a Kotlin Function2 is expected. The generic invoke casts
 * the source and unboxes the index, and the typed invoke rejects a null source before forwarding
 * both to the wrapped function.
 */
package com.dorvetor.photoframe.ui.activities.edit.freestyle;

import com.vn.filtersdk.entities.FilterInputSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NestedFilterCallbackWrapper extends Lambda implements Function2 {
    private final Function2 callback;

    public NestedFilterCallbackWrapper(Function2 callback) {
        super(2);
        this.callback = callback;
    }

    public final void invoke(FilterInputSource filterInput, int index) {
        Intrinsics.checkNotNullParameter(filterInput, "filterInput");
        callback.invoke(filterInput, index);
    }

    @Override
    public Object invoke(Object source, Object value) {
        FilterInputSource filterInput = (FilterInputSource) source;
        // A null index throws here rather than in the callback.
        int intKey = ((Number) value).intValue();
        invoke(filterInput, intKey);
        return Unit.INSTANCE;
    }
}

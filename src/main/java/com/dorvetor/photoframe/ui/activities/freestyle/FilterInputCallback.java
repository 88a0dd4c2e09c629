/*
 * Adapts a two-argument callback so the sticker view can report a filter input and its index. The
 * untyped invoke casts the first argument, unboxes the second from any Number, and forwards both
 * unchanged.
 */
package com.dorvetor.photoframe.ui.activities.freestyle;

import unnamed.Callback2;
import com.vn.filtersdk.entities.FilterInputSource;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Unit;

public final class FilterInputCallback extends Lambda implements Callback2 {
    public final Callback2<FilterInputSource, Integer, Unit> callback;

    public final void dispatchFilterInput(FilterInputSource filterInput, int index) {
        // A null filterInput throws here, before the wrapped callback sees it.
        Intrinsics.checkNotNullParameter(filterInput, "filterInput");
        callback.invoke(filterInput, index);
    }

    public FilterInputCallback(Callback2<? super FilterInputSource, ? super Integer, Unit> ss) {
        super(2);
        // This cast from the wildcard type is unchecked; it holds because only a FilterInputSource
        // and an Integer are passed on.
        this.callback = (Callback2<FilterInputSource, Integer, Unit>) ss;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        dispatchFilterInput((FilterInputSource) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }
}

/*
 * Forwards a filter input and its integer index to a wrapped callback. updateStickerFilter hands
 * one to O0 when its stickerRetry object is invoked, while FilterInputCallback serves the n call,
 * so both routes end at the same callbackSuccess.
 */
package com.dorvetor.photoframe.ui.activities.freestyle;

import unnamed.Callback2;
import com.vn.filtersdk.entities.FilterInputSource;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Unit;

public final class FilterInputRelay extends Lambda implements Callback2 {
    public final Callback2<FilterInputSource, Integer, Unit> callback;

    public final void dispatchFilterResult(FilterInputSource filterInput, int index) {
        // A null filterInput throws here, so the wrapped callback never receives null.
        Intrinsics.checkNotNullParameter(filterInput, "filterInput");
        callback.invoke(filterInput, index);
    }

    public FilterInputRelay(Callback2<? super FilterInputSource, ? super Integer, Unit> ss) {
        super(2);
        this.callback = (Callback2<FilterInputSource, Integer, Unit>) ss;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // o1 may be any Number, and intValue() truncates: a Long 7 becomes 7 and a Double 2.9
        // becomes 2.
        dispatchFilterResult((FilterInputSource) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }
}

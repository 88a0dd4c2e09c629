/*
 * Wraps a caller's filter-selection function so that, once it has received the chosen
 * GpuDataFilter, the owning TemplateViewFrame redraws its sticker layer; selectFilterTarget passes
 * it to the puzzle view for the default target.
 */
package com.dorvetor.photoframe.activities.frame;

import unnamed.Function1;
import unnamed.GpuDataFilter;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Unit;

public final class FilterCallback extends Lambda implements Function1 {
    public final Function1<GpuDataFilter, Unit> callback;
    public final TemplateViewFrame frame;

    public final void onFilterSelected(GpuDataFilter gpuDataFilter) {
        Intrinsics.checkNotNullParameter(gpuDataFilter, "gpuDataFilter");
        callback.invoke(gpuDataFilter);
        // Runs after the wrapped callback, so the refresh reflects whatever that callback changed.
        frame.refreshStickers();
    }

    @Override
    public Object invoke(Object obj) {
        onFilterSelected((GpuDataFilter) obj);
        return Unit.INSTANCE;
    }

    public FilterCallback(Function1<? super GpuDataFilter, Unit> function1, TemplateViewFrame frame) {
        super(1);
        this.callback = (Function1<GpuDataFilter, Unit>) function1;
        this.frame = frame;
    }
}

/*
 * Receives the GpuFilter chosen by the template, attaches this callback's bitmap to it, and
 * forwards it to the presenter's applyFilter with the value 1.
 */
package com.dorvetor.photoframe.activities.collage;

import android.graphics.Bitmap;

import unnamed.FunctionBase;
import unnamed.Function1;
import unnamed.GpuFilter;
import unnamed.Unit;

public final class ApplyFilterCallback extends FunctionBase implements Function1 {
    public final Bitmap bitmap;
    public final CollageActivity activity;

    public ApplyFilterCallback(Bitmap bitmap, CollageActivity activity) {
        super(1);
        this.bitmap = bitmap;
        this.activity = activity;
    }

    public final void applyFilter(GpuFilter gpuDataFilter) {
        // The bitmap is set first, so the filter already holds it when the presenter receives it.
        gpuDataFilter.setBitmap(bitmap);
        CollageActivity.getPresenter(activity).applyFilter(1, gpuDataFilter);
    }

    @Override
    public Unit invoke(Object p1) {
        applyFilter((GpuFilter) p1);
        return Unit.INSTANCE;
    }
}

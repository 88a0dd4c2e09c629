/*
 * Receives the GpuDataFilter chosen for a photo, attaches that photo's bitmap as its source and
 * stores the filter in the activity's view model with the value 3.
 */
package com.dorvetor.photoframe.activities.freestyle;

import android.graphics.Bitmap;

import unnamed.GpuDataFilter;
import unnamed.er8;
import unnamed.gn8;
import unnamed.kq8;

public final class GpuFilterCallback extends er8 implements kq8 {
    private final Bitmap bitmap;
    private final FreeStyleActivity activity;

    public GpuFilterCallback(Bitmap bitmap, FreeStyleActivity activity) {
        super(1);
        this.bitmap = bitmap;
        this.activity = activity;
    }

    public final void applyGpuFilter(GpuDataFilter gpuDataFilter) {
        // Set before setFilter, so the filter already carries the bitmap when the view model
        // receives it.
        gpuDataFilter.setSourceBitmap(bitmap);
        FreeStyleActivity.getViewModelOf(activity).setFilter(3, gpuDataFilter);
    }

    @Override
    public Object h(Object gpuDataFilter) {
        applyGpuFilter((GpuDataFilter) gpuDataFilter);
        return gn8.a;
    }
}

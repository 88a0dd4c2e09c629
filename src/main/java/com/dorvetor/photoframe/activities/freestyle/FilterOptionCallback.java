/*
 * Handles a choice made in the free-style template's filter options: only the value 2 triggers
 * anything, and it asks TemplateControl to apply a filter to the template view with a
 * GpuFilterCallback bound to the same bitmap and activity.
 */
package com.dorvetor.photoframe.activities.freestyle;

import android.graphics.Bitmap;

import unnamed.TemplateControl;
import unnamed.ViewIds;
import unnamed.er8;
import unnamed.gn8;
import unnamed.kq8;

public final class FilterOptionCallback extends er8 implements kq8 {
    private final FreeStyleActivity activity;
    private final Bitmap bitmap;

    public FilterOptionCallback(FreeStyleActivity activity, Bitmap bitmap) {
        super(1);
        this.activity = activity;
        this.bitmap = bitmap;
    }

    public final void onOptionChosen(int value) {
        if (value == 2) {
            TemplateViewFreeStyle template = (TemplateViewFreeStyle) activity.findViewById(ViewIds.templateViewFreeStyle);
            TemplateControl.Companion.applyTemplateFilter(template, new GpuFilterCallback(bitmap, activity), 0, 2, null);
        }
    }

    @Override
    public Object h(Object value) {
        // The value must be a Number, or the cast throws ClassCastException before onOptionChosen
        // runs.
        onOptionChosen(((Number) value).intValue());
        return gn8.a;
    }
}

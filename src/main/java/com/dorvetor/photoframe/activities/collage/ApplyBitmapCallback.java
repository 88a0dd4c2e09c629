/*
 * Carries one loaded bitmap into the template's filter flow. When invoked with type 0, it asks the
 * template view to apply a filter and passes an ApplyFilterCallback bound to the same bitmap and
 * activity.
 */
package com.dorvetor.photoframe.activities.collage;

import android.graphics.Bitmap;

import unnamed.Function1;
import unnamed.FunctionBase;
import unnamed.Unit;
import unnamed.ViewIds;

public final class ApplyBitmapCallback extends FunctionBase implements Function1 {
    public final CollageActivity activity;
    public final Bitmap bitmap;

    public ApplyBitmapCallback(CollageActivity activity, Bitmap bitmap) {
        super(1);
        this.activity = activity;
        this.bitmap = bitmap;
    }

    public final void applyBitmap(int bType) {
        // Any type other than 0 does nothing.
        if (bType == 0) {
            ((TemplateViewCollage) activity.findViewById(ViewIds.templateViewCollage))
                    .applyFilter(new ApplyFilterCallback(bitmap, activity), 1);
        }
    }

    @Override
    public Unit invoke(Object p1) {
        applyBitmap(((Number) p1).intValue());
        return Unit.INSTANCE;
    }
}

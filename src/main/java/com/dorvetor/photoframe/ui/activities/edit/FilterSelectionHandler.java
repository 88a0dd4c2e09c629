/*
 * During replaceImagePath, receives each of the template's filter inputs with its index. Only at
 * index 0 does it ask the template view to update filter input 1 through FilterInputSourceApplier,
 * using the new bitmap and path.
 */
package com.dorvetor.photoframe.ui.activities.edit;

import android.graphics.Bitmap;

import com.vn.filtersdk.entities.FilterInputSource;
import unnamed.ViewIds;
import unnamed.f91;
import unnamed.ss0;
import unnamed.t41;
import unnamed.vc3;

public final class FilterSelectionHandler extends f91 implements ss0 {
    public final EditorActivity activity;
    public final Bitmap bitmap;
    public final String path;

    public FilterSelectionHandler(EditorActivity mActivity, Bitmap mBitmap, String mPath) {
        super(2);
        this.activity = mActivity;
        this.bitmap = mBitmap;
        this.path = mPath;
    }

    @Override
    public Object n(Object input, Object input2) {
        invoke((FilterInputSource) input, ((Number) input2).intValue());
        return vc3.a;
    }

    /**
     * The input is only checked by t41.g and is not otherwise used. Indices other than 0 do
     * nothing.
     */
    public final void invoke(FilterInputSource filterInput, int index) {
        t41.g(filterInput, "<anonymous parameter 0>");

        if (index == 0) {
            ((TemplateViewEditor) activity.findViewCached(ViewIds.templateViewEditor))
                    .updateFilterInput(new FilterInputSourceApplier(bitmap, path, activity), 1);
        }
    }
}

/*
 * Writes a newly loaded bitmap and its path into a filter input source, then stores that source in
 * the view model's filter input slot 1. FilterSelectionHandler creates it during replaceImagePath.
 */
package com.dorvetor.photoframe.ui.activities.edit;

import android.graphics.Bitmap;

import com.vn.filtersdk.entities.FilterInputSource;
import unnamed.es0;
import unnamed.f91;
import unnamed.t41;
import unnamed.vc3;

public final class FilterInputSourceApplier extends f91 implements es0 {
    public final Bitmap bitmap;
    public final String path;
    public final EditorActivity activity;

    public FilterInputSourceApplier(Bitmap mBitmap, String mPath, EditorActivity mActivity) {
        super(1);
        this.bitmap = mBitmap;
        this.path = mPath;
        this.activity = mActivity;
    }

    @Override
    public Object j(Object input) {
        invoke((FilterInputSource) input);
        return vc3.a;
    }

    /**
     * The source is changed in place before it goes to the view model, so it already carries the
     * new image when setFilterInput receives it.
     */
    public final void invoke(FilterInputSource filterInputSource) {
        t41.g(filterInputSource, "filterInputSource");

        filterInputSource.setBitmap(bitmap);
        filterInputSource.setPath(path);

        EditorActivity.accessViewModel(activity).setFilterInput(1, filterInputSource);
    }
}

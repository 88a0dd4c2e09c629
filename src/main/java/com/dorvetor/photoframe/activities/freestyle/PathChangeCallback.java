/*
 * Passed to addBitmapSticker by FreeStyleActivity; when invoked with an old and a new path, it
 * switches the layout view's blur entry to the new path, shows the bottom item panel and scrolls
 * it to its start, shows ads with false as the first flag, and resets the filter panel to no
 * filter.
 */
package com.dorvetor.photoframe.activities.freestyle;

import com.dorvetor.photoframe.activities.base.BaseActivityEdit;
import com.dorvetor.photoframe.customview.BottomItemView;
import com.dorvetor.photoframe.customview.FilterLibView;
import com.dorvetor.photoframe.customview.LayoutView;

import unnamed.ViewIds;
import unnamed.AnimUtils;
import unnamed.er8;
import unnamed.gn8;
import unnamed.oq8;

public final class PathChangeCallback extends er8 implements oq8 {
    private final FreeStyleActivity activity;

    public PathChangeCallback(FreeStyleActivity activity) {
        super(2);
        this.activity = activity;
    }

    public final void onPathChanged(String oldPath, String newPath) {
        ((LayoutView) activity.findViewById(ViewIds.layoutView)).changeBlurPath(oldPath, newPath);
        BottomItemView bottomItemView = (BottomItemView) activity.findViewById(ViewIds.bottomItemView);
        AnimUtils.show(bottomItemView);
        ((BottomItemView) activity.findViewById(ViewIds.bottomItemView)).scrollToStartDeferred();
        BaseActivityEdit.showAds(activity, false, false, 2, null);
        ((FilterLibView) activity.findViewById(ViewIds.filterLibView)).resetToNone();
    }

    @Override
    public Object l(Object oldPath, Object newPath) {
        // Both arguments are cast to String, so any other type throws ClassCastException.
        onPathChanged((String) oldPath, (String) newPath);
        return gn8.a;
    }
}

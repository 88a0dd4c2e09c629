/*
 * Runs after the template replaces a piece's image with a newly loaded one and receives the old
 * and new paths. It moves the blurred background from the old path to the new one, shows the item
 * bar scrolled to its start, calls showAds with false and resets the filter panel to no filter.
 */
package com.dorvetor.photoframe.activities.collage;

import com.dorvetor.photoframe.activities.base.BaseActivityEdit;
import com.dorvetor.photoframe.customview.BottomItemView;
import com.dorvetor.photoframe.customview.FilterLibView;
import com.dorvetor.photoframe.customview.LayoutView;

import unnamed.FunctionBase;
import unnamed.Function2;
import unnamed.Unit;
import unnamed.ViewIds;
import unnamed.AnimUtils;

public final class ReplacePathCallback extends FunctionBase implements Function2 {
    public final CollageActivity activity;

    public ReplacePathCallback(CollageActivity activity) {
        super(2);
        this.activity = activity;
    }

    /**
     * Created in CollageActivity.onImageLoaded for loads made in replace mode.
     */
    public final void replacePath(String oldPath, String newPath) {
        ((LayoutView) activity.findViewById(ViewIds.layoutView)).changeBlurPath(oldPath, newPath);

        AnimUtils.show(activity.findViewById(ViewIds.bottomItemView));
        ((BottomItemView) activity.findViewById(ViewIds.bottomItemView)).scrollToStartDeferred();
        BaseActivityEdit.showAds(activity, false, false, 2, null);
        ((FilterLibView) activity.findViewById(ViewIds.filterLibView)).resetToNone();
    }

    @Override
    public Unit invoke(Object p1, Object p2) {
        replacePath((String) p1, (String) p2);
        return Unit.INSTANCE;
    }
}

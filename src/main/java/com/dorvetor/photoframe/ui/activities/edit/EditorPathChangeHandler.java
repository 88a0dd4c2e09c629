/*
 * Updates the editor's UI after the selected photo is replaced; replaceSelectedImage calls it with
 * the old and new paths. It swaps the path in the layout view and shows the toolbar action. It
 * then sets the bottom UI one of three ways, depending on whether an old path existed and whether
 * the template view is a template.
 */
package com.dorvetor.photoframe.ui.activities.edit;

import android.text.TextUtils;

import com.dorvetor.photoframe.ui.activities.base.BaseActivityEdit;
import com.dorvetor.photoframe.ui.customview.BottomItemView;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.LayoutView;
import com.dorvetor.photoframe.ui.customview.draw.DrawLibView;

import unnamed.AnimUtils;
import unnamed.ViewIds;
import unnamed.f91;
import unnamed.ss0;
import unnamed.t41;
import unnamed.vc3;

public final class EditorPathChangeHandler extends f91 implements ss0 {
    public final EditorActivity activity;

    public EditorPathChangeHandler(EditorActivity mActivity) {
        super(2);
        this.activity = mActivity;
    }

    @Override
    public Object n(Object p, Object p2) {
        invoke((String) p, (String) p2);
        return vc3.a;
    }

    /**
     * A null or empty oldPath means no photo was there before: ads are shown with true, the bottom
     * panel is closed and the layout, draw and tattoo views are hidden. For a template, only the
     * bottom item menu is hidden. Otherwise the menu is shown and reset to its default items, with
     * ads flagged false.
     */
    public final void invoke(String oldPath, String newPath) {
        t41.g(oldPath, "oldPath");
        t41.g(newPath, "newPath");

        ((LayoutView) activity.findViewCached(ViewIds.layoutView)).replacePath(oldPath, newPath);
        ((CustomToolbar) activity.findViewCached(ViewIds.toolbar)).setShowTvAction(true);
        if (TextUtils.isEmpty(oldPath)) {
            BaseActivityEdit.showAdsDefault(activity, true, false, 2, null);
            activity.hideBottomPanel();
            AnimUtils.hide((LayoutView) activity.findViewCached(ViewIds.layoutView));
            AnimUtils.hide((DrawLibView) activity.findViewCached(ViewIds.drawLibView));
            AnimUtils.hide(activity.getTattooLibView());
        } else if (((TemplateViewEditor) activity.findViewCached(ViewIds.templateViewEditor)).isTemplate()) {
            BaseActivityEdit.showAdsDefault(activity, true, false, 2, null);
            AnimUtils.hide((BottomItemView) activity.findViewCached(ViewIds.bottomItemView));
        } else {
            BaseActivityEdit.showAdsDefault(activity, false, false, 2, null);
            AnimUtils.show((BottomItemView) activity.findViewCached(ViewIds.bottomItemView));
            BottomItemView.updateItemsWithDefaults((BottomItemView) activity.findViewCached(ViewIds.bottomItemView), false, false, false, 5, null);
        }
    }
}

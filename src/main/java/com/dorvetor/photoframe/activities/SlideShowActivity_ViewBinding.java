/*
 * Connects the three annotated views of a SlideShowActivity to its fields from a source view, and
 * clears them again on unbind.
 */
package com.dorvetor.photoframe.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.dorvetor.photoframe.R;

import unnamed.mi;

public class SlideShowActivity_ViewBinding implements Unbinder {

    /**
     * Set to null once unbind has run, which is how a second call is detected.
     */
    public SlideShowActivity target;

    public SlideShowActivity_ViewBinding(SlideShowActivity activity, View source) {

        target = activity;
        activity.mViewPager = mi.c(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        activity.mFlAds = mi.c(source, R.id.flAds, "field 'mFlAds'", FrameLayout.class);
        activity.mToolbar = mi.c(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    }

    @Override
    public void unbind() {
        SlideShowActivity target = this.target;
        // A repeated unbind throws instead of silently clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mFlAds = null;
        target.mToolbar = null;
    }
}

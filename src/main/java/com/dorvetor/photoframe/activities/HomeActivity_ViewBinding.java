/*
 * Binds the home screen's views for ButterKnife. The constructor finds each required view by id in
 * source, casts it into the matching HomeActivity field, and gives the four menu tiles debouncing
 * click listeners that forward to HomeActivity.onClick. It keeps its own references to those tiles
 * so unbind can detach their listeners. unbind clears every field the constructor set and may run
 * only once.
 */
package com.dorvetor.photoframe.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.norvetro.library.photoeditor.customview.ImageViewCustom;
import com.norvetro.library.photoeditor.customview.TextViewCustom;
import com.dorvetor.photoframe.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding has already been
     * released.
     */
    public HomeActivity target;

    /**
     * Kept apart from the activity fields, so unbind can still remove the listeners after it has
     * nulled those fields.
     */
    public View viewIvCollage;
    public View viewIvFrame;
    public View viewIvLibrary;
    public View viewIvFreeStyle;

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description names the
        // field and method for that error.
        view = Utils.findRequiredView(source, R.id.iv_collage, "field 'mIvCollage' and method 'onClick'");
        target.mIvCollage = Utils.castView(view, R.id.iv_collage, "field 'mIvCollage'", AppCompatImageView.class);
        viewIvCollage = view;
        // DebouncingOnClickListener filters rapid repeated clicks across the bound views before
        // forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_frame, "field 'mIvFrame' and method 'onClick'");
        target.mIvFrame = Utils.castView(view, R.id.iv_frame, "field 'mIvFrame'", AppCompatImageView.class);
        viewIvFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_library, "field 'mIvLibrary' and method 'onClick'");
        target.mIvLibrary = Utils.castView(view, R.id.iv_library, "field 'mIvLibrary'", AppCompatImageView.class);
        viewIvLibrary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_free_style, "field 'mIvFreeStyle' and method 'onClick'");
        target.mIvFreeStyle = Utils.castView(view, R.id.iv_free_style, "field 'mIvFreeStyle'", AppCompatImageView.class);
        viewIvFreeStyle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Labels and containers need no listener, so findRequiredViewAsType finds and casts each
        // one in a single step.
        target.mTvCollage = Utils.findRequiredViewAsType(source, R.id.tv_collage, "field 'mTvCollage'", TextViewCustom.class);
        target.mTvFreeStyle = Utils.findRequiredViewAsType(source, R.id.tv_free_style, "field 'mTvFreeStyle'", TextViewCustom.class);
        target.mTvFrame = Utils.findRequiredViewAsType(source, R.id.tv_frame, "field 'mTvFrame'", TextViewCustom.class);
        target.mTvLibrary = Utils.findRequiredViewAsType(source, R.id.tv_library, "field 'mTvLibrary'", TextViewCustom.class);
        target.mClMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'mClMain'", ConstraintLayout.class);
        target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'mFlRoot'", FrameLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mFlAds = Utils.findRequiredViewAsType(source, R.id.flAds, "field 'mFlAds'", FrameLayout.class);
        target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.imageLogo, "field 'mImageLogo'", ImageViewCustom.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind fails fast, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvCollage = null;
        target.mIvFrame = null;
        target.mIvLibrary = null;
        target.mIvFreeStyle = null;
        target.mTvCollage = null;
        target.mTvFreeStyle = null;
        target.mTvFrame = null;
        target.mTvLibrary = null;
        target.mClMain = null;
        target.mFlRoot = null;
        target.mProgressBar = null;
        target.mFlAds = null;
        target.mImageLogo = null;

        // Clearing the listeners on the stored tiles removes the views' references to the activity
        // through the forwarding listeners.
        viewIvCollage.setOnClickListener(null);
        viewIvCollage = null;
        viewIvFrame.setOnClickListener(null);
        viewIvFrame = null;
        viewIvLibrary.setOnClickListener(null);
        viewIvLibrary = null;
        viewIvFreeStyle.setOnClickListener(null);
        viewIvFreeStyle = null;
    }
}

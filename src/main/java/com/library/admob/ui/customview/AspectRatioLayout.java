/*
 * A FrameLayout measured from its width alone: its height is the width divided by ratio, and
 * setRatio lays it out again.
 */
package com.library.admob.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height follows its width at a fixed ratio (width / height, square unless set).
 */
public class AspectRatioLayout extends FrameLayout {
    private float ratio = 1.0f;

    public AspectRatioLayout(Context context) {
        super(context);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The parent's height spec is ignored. For example, width 1080 at ratio 1.5 gives height
        // 720, and both are passed on as exact sizes.
        int height = Math.round(width / this.ratio);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}

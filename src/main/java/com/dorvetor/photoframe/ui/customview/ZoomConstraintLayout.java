package com.dorvetor.photoframe.ui.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.OnSizeChangedListener;

/**
 * A ConstraintLayout the editors scale and move as a whole: zoomTo scales it about its top-left
 * corner and then offsets it, and size changes are reported to a listener.
 */
public class ZoomConstraintLayout extends ConstraintLayout {
    private OnSizeChangedListener onSizeChangedListener;

    public ZoomConstraintLayout(Context context) {
        super(context);
    }

    public ZoomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    public OnSizeChangedListener getOnSizeChangedListener() {
        return onSizeChangedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    /**
     * The bounds this layout would take at the given scale: (0, 0, width * scale, height * scale).
     */
    public Rect getScaledRect(float scale) {
        return new Rect(0, 0, Math.round(getWidth() * scale), Math.round(getHeight() * scale));
    }

    public void zoomTo(float scale, float offsetX, float offsetY) {
        zoomTo(scale, offsetX, offsetY, false);
    }

    /**
     * Scales about the top-left corner, then moves by (offsetX, offsetY); animated over 250 ms
     * when asked.
     */
    public void zoomTo(float scale, float offsetX, float offsetY, boolean animate) {
        setPivotX(0f);
        setPivotY(0f);
        animate().cancel();
        if (animate) {
            animate().scaleX(scale).scaleY(scale).translationX(offsetX).translationY(offsetY)
                    .setDuration(250L).start();
        } else {
            setScaleX(scale);
            setScaleY(scale);
            setTranslationX(offsetX);
            setTranslationY(offsetY);
        }
    }
}

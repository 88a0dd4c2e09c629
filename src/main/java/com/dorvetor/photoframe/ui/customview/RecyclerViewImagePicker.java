/*
 * A RecyclerView that can report itself as not vertically scrollable through a flag, draws no
 * over-scroll effect at its ends, and hands each touch event reaching onTouchEvent to an optional
 * listener before normal handling.
 */
package com.dorvetor.photoframe.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RecyclerViewImagePicker extends RecyclerView {

    /**
     * Starts true; when false, canScrollVertically returns false for both directions.
     */
    public boolean canScroll;

    public View.OnTouchListener touchListener;

    public RecyclerViewImagePicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.canScroll = true;
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * The listener's return value is ignored, so it observes events but cannot consume them, and
     * RecyclerView still handles every event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
        View.OnTouchListener view = this.touchListener;
        if (view != null) {
            view.onTouch(this, motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }


    public RecyclerViewImagePicker(Context context) {
        this(context, null, 2, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final View.OnTouchListener getTouchListener() {
        return this.touchListener;
    }

    public final void setCanScroll(boolean z) {
        this.canScroll = z;
    }

    public final void setTouchListener(View.OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    /**
     * Bit 2 of mask replaces the attribute set with null; the one-argument constructor passes 2.
     */
    public RecyclerViewImagePicker(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    /**
     * The flag is read on every call, so setCanScroll affects the next answer immediately.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (this.canScroll) {
            return super.canScrollVertically(direction);
        }
        return false;
    }
}

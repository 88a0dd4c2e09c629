/*
 * A LinearLayout that asks to fill its parent, lets children draw outside its bounds and keeps a
 * rectangle spanning its own area from (0,0) to its width and height. The rectangle starts all
 * zero and is filled by a task posted from the constructor. It holds the size read when that task
 * runs. onSizeChanged only calls the superclass, so a later resize does not refresh it. The getter
 * and setter let callers read or replace the rectangle object.
 */
package com.dorvetor.photoframe.ui.customview.zoom;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScaleContainer extends LinearLayout {
    /**
     * updateRectFrame writes into whichever object this field holds when it runs, including one
     * set through setRectFrame.
     */
    public RectF rectFrame;

    public ScaleContainer(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Mutates the current rectangle in place, so anyone holding that object sees the new bounds. A
     * 1080x1920 view gives (0, 0, 1080, 1920).
     */
    public static final void updateRectFrame(ScaleContainer this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        RectF rectFrame = this$0.rectFrame;
        rectFrame.left = 0.0f;
        rectFrame.top = 0.0f;
        rectFrame.right = this$0.getWidth();
        this$0.rectFrame.bottom = this$0.getHeight();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public ScaleContainer(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final RectF getRectFrame() {
        return this.rectFrame;
    }

    public final void setRectFrame(RectF rectF) {
        Intrinsics.checkNotNullParameter(rectF, "<set-?>");
        this.rectFrame = rectF;
    }

    public ScaleContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ScaleContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.rectFrame = new RectF(0.0f, 0.0f, 0.0f, 0.0f);

        // Requests MATCH_PARENT in both directions.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // With both clips off, children can draw past this view's edges and padding.
        setClipChildren(false);
        setClipToPadding(false);
        // Frame rect is filled once the view has been laid out
        post(() -> ScaleContainer.updateRectFrame(ScaleContainer.this));
    }
}

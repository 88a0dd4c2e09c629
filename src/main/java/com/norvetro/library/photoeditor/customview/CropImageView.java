/*
 * Keeps two rectangles in this view's coordinates: bounds, the image's area, and cropRect, the
 * frame. Both setters set both rectangles. onDraw shades everything outside the frame and outlines
 * it. A drag that starts inside the frame moves it without resizing, clamped to bounds.
 */
package com.norvetro.library.photoeditor.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame drawn over an image: the outside darkened, the frame outlined. The user drags the
 * frame inside the image's bounds; a ratio fits the largest centred frame of that width / height.
 */
public class CropImageView extends View {
    private final RectF bounds = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint shade = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(3f);
    }

    /** The image's bounds; the frame covers all of them. */
    public void setCropRect(RectF rect) {
        if (rect == null) return;
        bounds.set(rect);
        cropRect.set(rect);
        invalidate();
    }

    /** The largest frame of this width / height ratio, centred in the image's bounds. */
    public void setRatioCropRect(RectF rect, float ratio) {
        if (rect == null || ratio <= 0f) return;
        bounds.set(rect);
        float width = rect.width();
        float height = width / ratio;
        // Width comes first and is shrunk when the height would be too tall. For example, a
        // 1000x600 rect at ratio 1 would need height 1000, so the frame becomes 600x600, spanning
        // 200..800 across.
        if (height > rect.height()) {
            height = rect.height();
            width = height * ratio;
        }
        cropRect.set(rect.centerX() - width / 2f, rect.centerY() - height / 2f,
                rect.centerX() + width / 2f, rect.centerY() + height / 2f);
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outside = new Path();
        // Even-odd filling of the view rectangle plus the frame leaves the frame's inside
        // unshaded.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(outside, shade);
        canvas.drawRect(cropRect, frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Returning false outside the frame means the rest of that gesture is not
                // delivered, so it cannot move the frame.
                return cropRect.contains(lastX, lastY);
            case MotionEvent.ACTION_MOVE:
                // The move is clamped to the room between frame and bounds. With the frame's left
                // 10 past bounds.left, a move of -25 becomes -10, and the frame stops at the edge.
                float dx = Math.max(bounds.left - cropRect.left, Math.min(bounds.right - cropRect.right, event.getX() - lastX));
                float dy = Math.max(bounds.top - cropRect.top, Math.min(bounds.bottom - cropRect.bottom, event.getY() - lastY));
                cropRect.offset(dx, dy);
                // The last point follows the finger even when the move was cut, so later moves act
                // as deltas.
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }
}

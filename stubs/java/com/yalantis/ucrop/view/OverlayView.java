// Stand-in for uCrop's com.yalantis.ucrop.view.OverlayView (a usable uCrop can't be had here): the
// crop frame. It keeps a centred crop rectangle of the target aspect ratio (free: the whole view
// less a margin), dims what lies outside it and draws its border and a 3x3 grid.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {
    private final RectF cropViewRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path outside = new Path();
    private final int dimmedColor = 0x8C000000;
    private final float margin;
    private float targetAspectRatio;
    private Runnable onCropRectChanged;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        margin = 16 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
        gridPaint.setColor(0x80FFFFFF);
    }

    /** Width over height of the crop rectangle; 0 or less leaves it free. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        updateCropViewRect(getWidth(), getHeight());
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    void setOnCropRectChanged(Runnable listener) {
        onCropRectChanged = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateCropViewRect(w, h);
    }

    private void updateCropViewRect(int w, int h) {
        if (w == 0 || h == 0) {
            return;
        }
        float availableW = w - 2 * margin;
        float availableH = h - 2 * margin;
        float cropW = availableW;
        float cropH = availableH;
        if (targetAspectRatio > 0) {
            if (availableW / availableH > targetAspectRatio) {
                cropW = availableH * targetAspectRatio;
            } else {
                cropH = availableW / targetAspectRatio;
            }
        }
        float left = (w - cropW) / 2f;
        float top = (h - cropH) / 2f;
        cropViewRect.set(left, top, left + cropW, top + cropH);
        if (onCropRectChanged != null) {
            onCropRectChanged.run();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cropViewRect.isEmpty()) {
            return;
        }
        outside.reset();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropViewRect, Path.Direction.CW);
        Paint dim = new Paint();
        dim.setColor(dimmedColor);
        canvas.drawPath(outside, dim);
        float thirdW = cropViewRect.width() / 3f;
        float thirdH = cropViewRect.height() / 3f;
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(cropViewRect.left + i * thirdW, cropViewRect.top,
                    cropViewRect.left + i * thirdW, cropViewRect.bottom, gridPaint);
            canvas.drawLine(cropViewRect.left, cropViewRect.top + i * thirdH,
                    cropViewRect.right, cropViewRect.top + i * thirdH, gridPaint);
        }
        canvas.drawRect(cropViewRect, framePaint);
    }
}

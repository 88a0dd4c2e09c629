package com.obrerex.drawonphotolib.genericbrushstyles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** A ribbon: the line in its colour with a white centre line 2 dp wide. */
public class Special_Brush_2 extends Drawing {
    private final float coreWidth;

    public Special_Brush_2(Context context) {
        super(BrushPreset.ID_SPECIAL_2);
        coreWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void stylePaint(Paint paint) {
        pen.setBorderPaint(new Paint(paint));
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(coreWidth);
    }
}

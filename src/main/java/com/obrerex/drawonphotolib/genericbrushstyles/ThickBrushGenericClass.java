package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.Paint;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** A thick band: the line over a half-transparent band two and a half times as wide. */
public class ThickBrushGenericClass extends Drawing {
    public ThickBrushGenericClass() {
        super(BrushPreset.ID_THICK_BRUSH);
    }

    @Override
    protected void stylePaint(Paint paint) {
        Paint band = new Paint(paint);
        band.setStrokeWidth(paint.getStrokeWidth() * 2.5f);
        band.setAlpha(paint.getAlpha() / 2);
        pen.setBorderPaint(band);
    }
}

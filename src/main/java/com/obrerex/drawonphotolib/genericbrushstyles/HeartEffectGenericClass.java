package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;

import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** Hearts along the line, twice the stroke width across, at most a tenth of the view. */
public class HeartEffectGenericClass extends Drawing {
    private final float maxSize;

    /** viewWidth, viewHeight: the size of the view the stroke is drawn on. */
    public HeartEffectGenericClass(int viewWidth, int viewHeight) {
        super(BrushPreset.ID_HEART);
        maxSize = Math.max(4f, Math.min(viewWidth, viewHeight) / 10f);
    }

    @Override
    protected void stylePaint(Paint paint) {
        float s = Math.min(maxSize, Math.max(4f, paint.getStrokeWidth() * 2)) / 2;
        Path heart = new Path();
        heart.moveTo(0f, s);
        heart.cubicTo(-s * 1.2f, 0f, -s * 0.6f, -s, 0f, -s * 0.4f);
        heart.cubicTo(s * 0.6f, -s, s * 1.2f, 0f, 0f, s);
        heart.close();
        stamp(paint, heart, s * 2.4f, PathDashPathEffect.Style.TRANSLATE);
    }
}

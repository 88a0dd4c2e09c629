package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;

import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** Five-pointed stars along the line, twice the stroke width across, at most a tenth of the view. */
public class StarEffectGenericClass extends Drawing {
    private final float maxSize;

    /** viewWidth, viewHeight: the size of the view the stroke is drawn on. */
    public StarEffectGenericClass(int viewWidth, int viewHeight) {
        super(BrushPreset.ID_STAR);
        maxSize = Math.max(4f, Math.min(viewWidth, viewHeight) / 10f);
    }

    @Override
    protected void stylePaint(Paint paint) {
        float size = Math.min(maxSize, Math.max(4f, paint.getStrokeWidth() * 2));
        Path star = new Path();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float r = (i % 2 == 0) ? size / 2 : size / 5;
            float x = (float) (r * Math.cos(angle));
            float y = (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        stamp(paint, star, size * 1.2f, PathDashPathEffect.Style.TRANSLATE);
    }
}

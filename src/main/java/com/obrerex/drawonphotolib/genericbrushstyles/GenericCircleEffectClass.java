/*
 * Circle brush style: it stamps filled circles along the stroke instead of drawing a line.
 */
package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** Dots of the brush radius along the line, one radius apart. */
public class GenericCircleEffectClass extends Drawing {
    public GenericCircleEffectClass() {
        super(BrushPreset.ID_CIRCLE);
    }

    @Override
    protected void stylePaint(Paint paint) {
        // Sizes the circles by the brush radius, not the width, with a floor of 1 px.
        float radius = Math.max(1f, getRadius());
        Path shape = new Path();
        shape.addCircle(0f, 0f, radius, Path.Direction.CW);
        // Advances three radii per circle: radius 10 gives 20 px circles with 10 px gaps.
        stamp(paint, shape, radius * 3, PathDashPathEffect.Style.TRANSLATE);
    }
}

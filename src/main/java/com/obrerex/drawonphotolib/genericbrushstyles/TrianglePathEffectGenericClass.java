/*
 * Draws rotated triangles like the triangle brush, but along a line first broken into randomly
 * jittered segments.
 */
package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.ComposePathEffect;
import android.graphics.DiscretePathEffect;
import android.graphics.Paint;
import android.graphics.PathDashPathEffect;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** Triangles along a randomly jittered copy of the line. */
public class TrianglePathEffectGenericClass extends Drawing {
    public TrianglePathEffectGenericClass() {
        super(BrushPreset.ID_TRIANGLE_RANDOM);
    }

    @Override
    protected void stylePaint(Paint paint) {
        float size = Math.max(2f, paint.getStrokeWidth());
        stamp(paint, triangle(size), size * 1.5f, PathDashPathEffect.Style.ROTATE);
        // ComposePathEffect runs the inner DiscretePathEffect first, cutting the line into
        // size-long pieces moved up to size/2 at random, then the effect already on the paint; an
        // 8 px stroke gives 8 px pieces jittered up to 4 px.
        paint.setPathEffect(new ComposePathEffect(paint.getPathEffect(), new DiscretePathEffect(size, size / 2)));
    }
}

/*
 * Styles the stroke as triangles repeated along the line, passed with the ROTATE style so each one
 * turns with the line's direction.
 */
package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.Paint;
import android.graphics.PathDashPathEffect;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** Triangles pointing along the line, the stroke width in size. */
public class TriangleBrush extends Drawing {
    public TriangleBrush() {
        super(BrushPreset.ID_TRIANGLE);
    }

    @Override
    protected void stylePaint(Paint paint) {
        // Stroke widths below 2 px are raised to 2; a 10 px stroke gives triangles of size 10
        // placed every 15 px.
        float size = Math.max(2f, paint.getStrokeWidth());
        stamp(paint, triangle(size), size * 1.5f, PathDashPathEffect.Style.ROTATE);
    }
}

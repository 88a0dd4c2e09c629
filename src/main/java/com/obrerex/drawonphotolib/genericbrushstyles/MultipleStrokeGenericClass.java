/*
 * Multi brush style: it stamps three dots set across the path, packed so tightly that they merge
 * into parallel lines.
 */
package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** Three thin parallel lines, the stroke width apart from edge to edge. */
public class MultipleStrokeGenericClass extends Drawing {
    public MultipleStrokeGenericClass() {
        super(BrushPreset.ID_MULTIPLE_STROKE_BRUSH);
    }

    @Override
    protected void stylePaint(Paint paint) {
        float width = paint.getStrokeWidth();
        // Dot radius is an eighth of the width, at least 1 px: width 16 gives 2.
        float dot = Math.max(1f, width / 8);
        Path shape = new Path();
        for (int i = -1; i <= 1; i++) {
            // Width 16 puts the dot centres at -8, 0 and 8.
            shape.addCircle(0f, i * width / 2, dot, Path.Direction.CW);
        }
        // Advancing one dot radius makes the dots overlap, and ROTATE turns the dots with the
        // path.
        stamp(paint, shape, dot, PathDashPathEffect.Style.ROTATE);
    }
}

/*
 * Sketch brush style: it keeps the plain path pen and adds a discrete path effect.
 */
package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.DiscretePathEffect;
import android.graphics.Paint;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** A sketchy line, its path broken into jittered segments. */
public class Basic5View extends Drawing {
    public Basic5View() {
        super(BrushPreset.ID_BASIC_5);
    }

    @Override
    protected void stylePaint(Paint paint) {
        // Cuts the path into 8 px segments, each shifted by up to a third of the width, at least 1
        // px: width 30 gives 10.
        paint.setPathEffect(new DiscretePathEffect(8f, Math.max(1f, paint.getStrokeWidth() / 3)));
    }
}

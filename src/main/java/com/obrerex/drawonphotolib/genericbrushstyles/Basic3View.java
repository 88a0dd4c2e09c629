/*
 * Embossed brush style: it keeps Drawing's plain path pen and only adds an emboss mask filter to
 * the pen's paint.
 */
package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** An embossed line, lit from the top left. */
public class Basic3View extends Drawing {
    public Basic3View() {
        super(BrushPreset.ID_BASIC_3);
    }

    @Override
    protected void stylePaint(Paint paint) {
        // Light comes from (-1,-1,1), the top left. The blur radius is a quarter of the width, at
        // least 1 px: width 20 gives 5.
        paint.setMaskFilter(new EmbossMaskFilter(new float[] {-1f, -1f, 1f}, 0.4f, 6f, Math.max(1f, paint.getStrokeWidth() / 4)));
    }
}

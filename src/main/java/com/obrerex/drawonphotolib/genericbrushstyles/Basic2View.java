package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** A soft line, its edge blurred by half the width. */
public class Basic2View extends Drawing {
    public Basic2View() {
        super(BrushPreset.ID_BASIC_2);
    }

    @Override
    protected void stylePaint(Paint paint) {
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, paint.getStrokeWidth() / 2), BlurMaskFilter.Blur.NORMAL));
    }
}

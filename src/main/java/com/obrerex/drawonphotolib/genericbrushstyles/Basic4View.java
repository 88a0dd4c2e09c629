package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** A hollow line: only the glow outside its edge shows. */
public class Basic4View extends Drawing {
    public Basic4View() {
        super(BrushPreset.ID_BASIC_4);
    }

    @Override
    protected void stylePaint(Paint paint) {
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, paint.getStrokeWidth() / 2), BlurMaskFilter.Blur.OUTER));
    }
}

package com.obrerex.drawonphotolib.genericbrushstyles;

import com.obrerex.drawonphotolib.brushstyles.BrushPreset;
import unnamed.BrushPattern;
import unnamed.BrushPatternFactory;
import unnamed.PenType;

/** A flat nib held at 45 degrees: the brush engine's calligraphy pen. */
public class SlicedGenericClass extends Drawing {
    public SlicedGenericClass() {
        super(BrushPreset.ID_SLICED_BRUSH);
    }

    @Override
    protected BrushPattern createPen() {
        return BrushPatternFactory.INSTANCE.create(false, PenType.CALLIGRAPHY, null, null);
    }
}

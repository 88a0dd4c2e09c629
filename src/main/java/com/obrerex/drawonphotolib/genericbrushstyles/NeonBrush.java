package com.obrerex.drawonphotolib.genericbrushstyles;

import com.obrerex.drawonphotolib.brushstyles.BrushPreset;
import unnamed.BrushPattern;
import unnamed.BrushPatternFactory;
import unnamed.PenType;

/** A white core in a blurred glow of the colour: the brush engine's neon pen. */
public class NeonBrush extends Drawing {
    public NeonBrush() {
        super(BrushPreset.ID_NEON);
    }

    @Override
    protected BrushPattern createPen() {
        return BrushPatternFactory.INSTANCE.create(false, PenType.NEON, null, null);
    }
}

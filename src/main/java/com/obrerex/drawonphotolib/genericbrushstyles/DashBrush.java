/*
 * Dash brush style: it swaps Drawing's plain path pen for the engine's dash pen, while Drawing
 * still applies colour, width and alpha.
 */
package com.obrerex.drawonphotolib.genericbrushstyles;

import com.obrerex.drawonphotolib.brushstyles.BrushPreset;
import unnamed.BrushPattern;
import unnamed.BrushPatternFactory;
import unnamed.PenType;

/** A dashed line: the brush engine's dash pen. */
public class DashBrush extends Drawing {
    public DashBrush() {
        super(BrushPreset.ID_DASH);
    }

    @Override
    protected BrushPattern createPen() {
        // Drawing.onTouch asks for a new pen on each touch down.
        return BrushPatternFactory.INSTANCE.create(false, PenType.DASH, null, null);
    }
}

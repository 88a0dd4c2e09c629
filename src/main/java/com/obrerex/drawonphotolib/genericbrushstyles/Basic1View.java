package com.obrerex.drawonphotolib.genericbrushstyles;

import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

/** The plain brush: a smoothed round-capped line. */
public class Basic1View extends Drawing {
    public Basic1View() {
        super(BrushPreset.ID_BASIC_1);
    }

}

package com.obrerex.drawonphotolib.brushstyles;

/**
 * Told of the brush picked in the brush picker (ColorPicker): a Drawing carrying its settings.
 */
public interface BrushPropertyListener {
    void onBrushSelected(Object drawingobj);
}

// Stand-in for the filter SDK com.vn.filtersdk (not to be had here): the saturation adjustment
// (more or less colourful).
package com.vn.filtersdk.entities;

public final class SaturationAdjustment extends Adjustment {
    public SaturationAdjustment() {
        super(true);
    }
}

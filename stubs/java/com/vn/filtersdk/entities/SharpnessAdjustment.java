// Stand-in for the filter SDK com.vn.filtersdk (not to be had here): the sharpness adjustment
// (sharpening).
package com.vn.filtersdk.entities;

public final class SharpnessAdjustment extends Adjustment {
    public SharpnessAdjustment() {
        super(false);
    }
}

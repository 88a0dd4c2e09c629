// Stand-in for the filter SDK com.vn.filtersdk (not to be had here): the brightness adjustment
// (lighter or darker).
package com.vn.filtersdk.entities;

public final class BrightnessAdjustment extends Adjustment {
    public BrightnessAdjustment() {
        super(true);
    }
}

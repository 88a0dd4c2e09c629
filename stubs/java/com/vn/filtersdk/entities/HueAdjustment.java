// Stand-in for the filter SDK com.vn.filtersdk (not to be had here): the hue adjustment
// (hue turned by up to 180 degrees either way).
package com.vn.filtersdk.entities;

public final class HueAdjustment extends Adjustment {
    public HueAdjustment() {
        super(true);
    }
}

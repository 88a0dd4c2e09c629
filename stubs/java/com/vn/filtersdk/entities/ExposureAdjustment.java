// Stand-in for the filter SDK com.vn.filtersdk (not to be had here): the exposure adjustment
// (exposure in stops, -1..+1).
package com.vn.filtersdk.entities;

public final class ExposureAdjustment extends Adjustment {
    public ExposureAdjustment() {
        super(true);
    }
}

// Stand-in for the filter SDK com.vn.filtersdk (not to be had here): the white balance adjustment
// (warmer (positive) or cooler (negative)).
package com.vn.filtersdk.entities;

public final class WhiteBalanceAdjustment extends Adjustment {
    public WhiteBalanceAdjustment() {
        super(true);
    }
}

// Stand-in for the filter SDK com.vn.filtersdk (not to be had here): the contrast adjustment
// (more or less contrast).
package com.vn.filtersdk.entities;

public final class ContrastAdjustment extends Adjustment {
    public ContrastAdjustment() {
        super(true);
    }
}

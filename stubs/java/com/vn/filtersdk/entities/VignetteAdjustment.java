// Stand-in for the filter SDK com.vn.filtersdk (not to be had here): the vignette adjustment
// (darkened corners).
package com.vn.filtersdk.entities;

public final class VignetteAdjustment extends Adjustment {
    public VignetteAdjustment() {
        super(false);
    }
}

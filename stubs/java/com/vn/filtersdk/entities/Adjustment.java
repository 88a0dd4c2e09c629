// Stand-in for the filter SDK com.vn.filtersdk (not to be had here): one adjustment of an image
// (brightness, contrast ...), set by a 0..100 seek bar. Two-sided adjustments rest at 50 and show
// -50..50; one-sided ones rest at 0 and show 0..100.
package com.vn.filtersdk.entities;

public abstract class Adjustment {
    private final boolean twoSided;
    private int progress;

    Adjustment(boolean twoSided) {
        this.twoSided = twoSided;
        this.progress = defaultProgress();
    }

    private int defaultProgress() {
        return twoSided ? 50 : 0;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
    }

    public void reset() {
        progress = defaultProgress();
    }

    public boolean isDefault() {
        return progress == defaultProgress();
    }

    public int getDisplayValue() {
        return twoSided ? progress - 50 : progress;
    }

    /** The strength the filter uses: -1..1 for two-sided adjustments, 0..1 for one-sided ones. */
    float value() {
        return twoSided ? (progress - 50) / 50f : progress / 100f;
    }

    void copyFrom(Adjustment other) {
        progress = other.progress;
    }
}

/*
 * A GridLayoutManager whose scrolling can be switched off. RecyclerView asks canScrollVertically
 * and canScrollHorizontally, and they return the two flags. setScrollEnabled sets both flags to
 * the same value.
 */
package com.dorvetor.photoframe.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class CustomGridLayoutManager extends GridLayoutManager {
    /**
     * Both flags start true, so scrolling works as in a plain GridLayoutManager until it is
     * disabled.
     */
    public boolean verticalScrollEnabled = true;
    public boolean horizontalScrollEnabled = true;

    @Override
    public boolean canScrollHorizontally() {
        return this.horizontalScrollEnabled;
    }

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public final void setScrollEnabled(boolean enabled) {
        this.verticalScrollEnabled = enabled;
        this.horizontalScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return this.verticalScrollEnabled;
    }
}

/*
 * A LinearLayoutManager whose smooth scrolls run at a speed fixed at construction.
 * smoothScrollToPosition builds a LinearSmoothScroller that reads scrollSpeed through
 * getScrollSpeed and starts it only for a position inside the adapter's range. The Companion
 * object has no members.
 */
package com.dorvetor.photoframe.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedyLinearLayoutManager extends LinearLayoutManager {
    public static final SpeedyLinearLayoutManager.Companion Companion = new SpeedyLinearLayoutManager.Companion((DefaultConstructorMarker)null);
    /**
     * Divided by the screen's density dpi to give milliseconds per pixel, so a larger value makes
     * scrolling slower.
     */
    public float scrollSpeed;

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout, float scrollSpeed) {
        super(context, orientation, reverseLayout);
        Intrinsics.checkNotNullParameter(context, "context");
        this.scrollSpeed = scrollSpeed;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(state, "state");

        // Any exception while building or starting the scroller is printed and dropped, so the
        // caller never sees the failure.
        try {
            Context context = recyclerView.getContext();

            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
                    // With scrollSpeed 50 on a 400 dpi screen, each pixel takes 0.125 ms, so
                    // scrolling one inch (400 px) takes 50 ms.
                    return SpeedyLinearLayoutManager.this.getScrollSpeed() / (float)displayMetrics.densityDpi;
                }
            };
            // Only positions from 0 to below the current item count start a scroll. Any other
            // position is ignored with no error.
            if (position >= 0 && position < state.getItemCount()) {
                smoothScroller.setTargetPosition(position);
                this.startSmoothScroll((RecyclerView.SmoothScroller)smoothScroller);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public final float getScrollSpeed() {
        return this.scrollSpeed;
    }

    /**
     * Holds no state or methods; it only exists as the static Companion instance.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

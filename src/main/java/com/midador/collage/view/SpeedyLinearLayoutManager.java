/*
 * A LinearLayoutManager whose smooth scrolls run at an adjustable pace set by speed. Each
 * smoothScrollToPosition call builds a new LinearSmoothScroller whose time per pixel is derived
 * from the current speed, so a change to the public field affects later scrolls.
 */
package com.midador.collage.view;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SpeedyLinearLayoutManager extends LinearLayoutManager {
   public static final SpeedyLinearLayoutManager.Companion Companion = new SpeedyLinearLayoutManager.Companion(null);
   public float speed;

   public final float getSpeed() {
      return this.speed;
   }

   @Override
   public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
      RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
         @Override
         public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The result is milliseconds per pixel, so a larger speed means slower scrolling;
            // speed 25 on a 480 dpi screen gives about 0.052 ms per pixel, roughly 52 ms for 1000
            // pixels.
            return SpeedyLinearLayoutManager.this.getSpeed() / displayMetrics.densityDpi;
         }
      };
      // A negative position is ignored and no scroll starts.
      if (position < 0) {
         return;
      } else {
         smoothScroller.setTargetPosition(position);
         this.startSmoothScroll(smoothScroller);
      }
   }

   public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout, float speed) {
      super(context, orientation, reverseLayout);
      // The constructor argument overwrites this default of 25 at once.
      this.speed = 25.0F;
      this.speed = speed;
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}

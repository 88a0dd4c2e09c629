/*
 * Forwards border changes from a BorderLibView to three separate callbacks, one each for the outer
 * width, the inner width and the corner value. Each change calls h on the matching callback with
 * the new float. Any of the callbacks may be null, and a change for a null callback is dropped.
 * LayoutView.setListeners builds one of these from its outer, inner and corner arguments.
 */
package com.dorvetor.photoframe.customview;

import com.dorvetor.photoframe.customview.collage.BorderLibView;

import unnamed.gn8;
import unnamed.kq8;

public final class LayoutBorderListener implements BorderLibView.OnChangeBorderListener {
   public final kq8<Float, gn8> outerCallback;
   public final kq8<Float, gn8> innerCallback;
   public final kq8<Float, gn8> cornerCallback;

   public LayoutBorderListener(kq8<? super Float, gn8> outerCallback, kq8<? super Float, gn8> innerCallback, kq8<? super Float, gn8> cornerCallback) {
      this.outerCallback = (kq8<Float, gn8>) outerCallback;
      this.innerCallback = (kq8<Float, gn8>) innerCallback;
      this.cornerCallback = (kq8<Float, gn8>) cornerCallback;
   }

   @Override
   public void onCornerChanged(float corner) {
      kq8<Float, gn8> cornerCallback = this.cornerCallback;
      if (cornerCallback != null) {
         cornerCallback.h(corner);
      }
   }

   @Override
   public void onInnerChanged(float inBorder) {
      kq8<Float, gn8> innerCallback = this.innerCallback;
      if (innerCallback != null) {
        innerCallback.h(inBorder);
      }
   }

   @Override
   public void onOuterChanged(float outBorder) {
      kq8<Float, gn8> outerCallback = this.outerCallback;
      if (outerCallback != null) {
         outerCallback.h(outBorder);
      }
   }

   /**
    * The end of a drag is ignored; only the per-value changes are forwarded.
    */
   @Override
   public void onChangeFinished() {
   }
}

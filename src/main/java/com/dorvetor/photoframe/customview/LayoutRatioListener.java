/*
 * Passes each ratio choice from a RatioLibView, the chosen RatioItem and its index, straight to a
 * single callback through l; unlike the border listener, this callback is called without a null
 * check.
 */
package com.dorvetor.photoframe.customview;

import unnamed.RatioItem;
import unnamed.dr8;
import unnamed.gn8;
import unnamed.oq8;

public final class LayoutRatioListener implements RatioLibView.OnChangeRatioListener {
   public final oq8<RatioItem, Integer, gn8> callback;

   public LayoutRatioListener(oq8<? super RatioItem, ? super Integer, gn8> callback) {
      this.callback = (oq8<RatioItem, Integer, gn8>) callback;
   }

   @Override
   public void onChangeRatio(RatioItem ratioItem, int currentRatio) {
      dr8.e(ratioItem, "ratioItem");
      this.callback.l(ratioItem, currentRatio);
   }
}

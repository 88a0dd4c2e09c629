/*
 * Turns events from the pattern panel into calls on the owning LayoutView and on two caller
 * callbacks. Reset and item-selection events go to the LayoutView's blur background listener,
 * which is fetched again on every event, so later changes to it take effect. The blur tab event
 * switches the LayoutView to mode 4. Each of the two pattern events calls one callback and then
 * shows the blur panel.
 */
package com.dorvetor.photoframe.customview;

import com.dorvetor.photoframe.customview.collage.BlurBackgroundLibView;

import unnamed.PatternItem;
import unnamed.PatternListener;
import unnamed.ViewIds;
import unnamed.AnimUtils;
import unnamed.dr8;
import unnamed.gn8;
import unnamed.pq8;

public final class OnSelectedPatternListener implements PatternListener {
   public final pq8<PatternItem, Integer, Boolean, gn8> callbackPattern;
   public final LayoutView layoutView;
   public final pq8<PatternItem, Integer, Boolean, gn8> callbackPatternApplied;

   public OnSelectedPatternListener(pq8<? super PatternItem, ? super Integer, ? super Boolean, gn8> callbackPattern, LayoutView layoutView, pq8<? super PatternItem, ? super Integer, ? super Boolean, gn8> callbackPatternApplied) {
      this.callbackPattern = (pq8<PatternItem, Integer, Boolean, gn8>) callbackPattern;
      this.layoutView = layoutView;
      this.callbackPatternApplied = (pq8<PatternItem, Integer, Boolean, gn8>) callbackPatternApplied;
   }

   @Override
   public void onReset() {
      // Hides the whole panel before telling the blur listener it is done; with no listener set,
      // it only hides.
      AnimUtils.hide(this.layoutView);
      BlurBackgroundLibView.OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener = this.layoutView.getOnSelectedBlurBackgroundListener();
      if (onSelectedBlurBackgroundListener != null) {
         onSelectedBlurBackgroundListener.onDone();
      }
   }

   @Override
   public void onPatternItemSelected(PatternItem patternItem) {
      dr8.e(patternItem, "patternItem");
      BlurBackgroundLibView.OnSelectedBlurBackgroundListener onSelectedBlurBackgroundListener = this.layoutView.getOnSelectedBlurBackgroundListener();
      if (onSelectedBlurBackgroundListener != null) {
         onSelectedBlurBackgroundListener.onBlurEffectChanged(patternItem);
      }
   }

   @Override
   public void onBlurTabSelected() {
      // Goes through applyTabMode, so the blur panel is shown while the tab strip selection stays
      // where it was.
      LayoutView.applyTabMode(this.layoutView, 4);
   }

   @Override
   public void onPatternSelected(PatternItem patternItem, int position, boolean change) {
      dr8.e(patternItem, "patternItem");
      // onPatternSelected calls callbackPatternApplied and skips it when it is null.
      // onPatternApplied below calls callbackPattern without a check. In both methods,
      // showBlurPanel runs after the callback.
      pq8<PatternItem, Integer, Boolean, gn8> f = this.callbackPatternApplied;
      if (f != null) {
         f.f(patternItem, position, change);
      }

      ((BlurBackgroundLibView) this.layoutView.findViewById(ViewIds.blurBackgroundLibView)).showBlurPanel();
   }

   @Override
   public void onPatternApplied(PatternItem patternItem, int position, boolean change) {
      pq8<PatternItem, Integer, Boolean, gn8> f = this.callbackPattern;
      f.f(patternItem, position, change);
      ((BlurBackgroundLibView) this.layoutView.findViewById(ViewIds.blurBackgroundLibView)).showBlurPanel();
   }
}

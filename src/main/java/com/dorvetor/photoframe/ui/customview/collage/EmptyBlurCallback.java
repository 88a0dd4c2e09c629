/*
 * Callback that does nothing, passed to BlurAdapter.selectItem when the selection should move
 * without telling the listener; the shared INSTANCE avoids creating a new one each call.
 */
package com.dorvetor.photoframe.ui.customview.collage;

import unnamed.BlurItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyBlurCallback extends Lambda implements Function1 {
   public static final EmptyBlurCallback INSTANCE = new EmptyBlurCallback();

   public EmptyBlurCallback() {
      super(1);
   }

   public final void onBlurSelected(BlurItem it) {
   }

   @Override
   public Object invoke(Object item) {
      this.onBlurSelected((BlurItem)item);
      return Unit.INSTANCE;
   }
}

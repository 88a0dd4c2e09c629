/*
 * Shared click listener that does nothing; its INSTANCE makes the swap panel's root absorb taps.
 */
package com.dorvetor.photoframe.customview.collage;

import android.view.View;

final class SwapNoOpClickListener implements View.OnClickListener {

    static final SwapNoOpClickListener INSTANCE = new SwapNoOpClickListener();

    public final void onClick(View it) {
    }
}

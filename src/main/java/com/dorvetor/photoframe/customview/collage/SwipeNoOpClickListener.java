/*
 * Shared click listener that does nothing, set on the swipe panel's root so taps there go no
 * further.
 */
package com.dorvetor.photoframe.customview.collage;

import android.view.View;

final class SwipeNoOpClickListener implements View.OnClickListener {

    static final SwipeNoOpClickListener INSTANCE = new SwipeNoOpClickListener();

    public final void onClick(View it) {
    }
}

/*
 * Shared click listener that does nothing, set on the blur panel's root so taps stop there.
 */
package com.dorvetor.photoframe.customview.collage;

import android.view.View;

final class BlurLibNoOpClickListener implements View.OnClickListener {

    static final BlurLibNoOpClickListener INSTANCE = new BlurLibNoOpClickListener();

    public final void onClick(View it) {
    }
}

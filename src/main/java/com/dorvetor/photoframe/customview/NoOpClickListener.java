/*
 * Click listener that does nothing; attaching it makes a view clickable, so the view absorbs taps.
 */
package com.dorvetor.photoframe.customview;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}

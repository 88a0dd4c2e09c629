/*
 * Click handler that does nothing, shared as one instance to absorb taps without reacting.
 */
package com.midador.drawview.crop;

import android.view.View;

public  final  class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}

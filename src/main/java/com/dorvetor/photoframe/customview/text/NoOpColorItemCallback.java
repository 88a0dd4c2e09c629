/*
 * Singleton one-argument callback that accepts a ColorItem and does nothing. setData in
 * TextLibView passes it when re-selecting a stored color, so that selection writes nothing back
 * and reports no change.
 */
package com.dorvetor.photoframe.customview.text;

import unnamed.ColorItem;
import unnamed.Lambda;
import unnamed.Function1;
import unnamed.Unit;

public final class NoOpColorItemCallback extends Lambda implements Function1 {
    public static final NoOpColorItemCallback INSTANCE = new NoOpColorItemCallback();

    public NoOpColorItemCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object item) {
        onColorItem((ColorItem)item);
        return Unit.INSTANCE;
    }

    public final void onColorItem(ColorItem item) {
    }
}

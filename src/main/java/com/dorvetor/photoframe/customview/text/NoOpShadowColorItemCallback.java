/*
 * Singleton callback that accepts a ColorItem and ignores it. setData passes it to the shadow
 * color adapter when re-selecting a stored shadow color, so the selection writes nothing back and
 * reports no change.
 */
package com.dorvetor.photoframe.customview.text;

import unnamed.ColorItem;
import unnamed.Lambda;
import unnamed.Function1;
import unnamed.Unit;

public final class NoOpShadowColorItemCallback extends Lambda implements Function1 {
    public static final NoOpShadowColorItemCallback INSTANCE = new NoOpShadowColorItemCallback();

    public NoOpShadowColorItemCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object item) {
        onShadowColorItem((ColorItem)item);
        return Unit.INSTANCE;
    }

    public final void onShadowColorItem(ColorItem item) {
    }
}

/*
 * Singleton callback that accepts a FontModel and does nothing. setData passes it when
 * re-selecting a stored font, so the font adapter's selection writes nothing back and reports no
 * change.
 */
package com.dorvetor.photoframe.customview.text;

import unnamed.FontModel;
import unnamed.Lambda;
import unnamed.Function1;
import unnamed.Unit;

public final class NoOpFontItemCallback extends Lambda implements Function1 {
    public static final NoOpFontItemCallback INSTANCE = new NoOpFontItemCallback();

    public NoOpFontItemCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object item) {
        onFontItem((FontModel)item);
        return Unit.INSTANCE;
    }

    public final void onFontItem(FontModel item) {
    }
}

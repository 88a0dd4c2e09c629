package com.dorvetor.photoframe.ui.activities.edit.freestyle;

import com.xiaopo.flying.sticker.data.StickerView;

import java.util.List;

import unnamed.Function0;
import unnamed.IntRef;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Counts finished image additions through a shared IntRef. When the count reaches the list size,
 * it calls K0(false) on the sticker view and then the callback.
 */
public final class LoadAllCallback extends Lambda implements Function0 {
    private final IntRef counter;
    private final List bitmapList;
    private final TemplateViewFreeStyle view;
    private final Function0 callback;

    public LoadAllCallback(IntRef counter, List bitmapList, TemplateViewFreeStyle view, Function0 callback) {
        super(0);
        this.counter = counter;
        this.bitmapList = bitmapList;
        this.view = view;
        this.callback = callback;
    }

    public final void onBitmapLoaded() {
        final IntRef container = counter;
        container.element++;

        // Equality means this fires on the size-th completion only; later completions do not fire
        // again. The size is read on every call.
        if (container.element == bitmapList.size()) {
            final TemplateViewFreeStyle styleView = view;
            final StickerView stickerView = styleView.getSView();
            stickerView.K0(false);

            callback.invoke();
        }
    }

    @Override
    public Object invoke() {
        onBitmapLoaded();
        return Unit.INSTANCE;
    }
}

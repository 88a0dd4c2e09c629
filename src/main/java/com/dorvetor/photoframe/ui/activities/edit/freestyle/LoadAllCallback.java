/*
 * Fires a completion callback once a batch of asynchronous image additions has finished. One
 * instance is created per image, all sharing a single Ref.IntRef, and each invoke adds one to it.
 */
package com.dorvetor.photoframe.ui.activities.edit.freestyle;

import com.xiaopo.flying.sticker.data.StickerView;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Counts finished image additions through a shared Ref.IntRef. When the count reaches the list size,
 * it hides the sticker view's controls and then the callback.
 */
public final class LoadAllCallback extends Lambda implements Function0 {
    private final Ref.IntRef counter;
    private final List bitmapList;
    private final TemplateViewFreeStyle view;
    private final Function0 callback;

    public LoadAllCallback(Ref.IntRef counter, List bitmapList, TemplateViewFreeStyle view, Function0 callback) {
        super(0);
        this.counter = counter;
        this.bitmapList = bitmapList;
        this.view = view;
        this.callback = callback;
    }

    public final void onBitmapLoaded() {
        final Ref.IntRef container = counter;
        // The count is incremented before the comparison, so with three bitmaps the first two
        // calls see 1 and 2, and only the third call, reaching 3, hides the controls and runs the
        // callback.
        container.element++;

        if (container.element == bitmapList.size()) {
            final TemplateViewFreeStyle styleView = view;
            final StickerView stickerView = styleView.getSView();
            stickerView.showControls(false);

            callback.invoke();
        }
    }

    @Override
    public Object invoke() {
        onBitmapLoaded();
        // Function0 requires an Object result, so Unit.INSTANCE is returned.
        return Unit.INSTANCE;
    }
}

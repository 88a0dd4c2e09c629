/*
 * Counts finished sticker additions against the size of a bitmap batch. When the last one reports
 * in, it calls L0(false) on the cached sticker view and then the caller's completion callback.
 * addStickers makes one instance per bitmap, and all of them share one IntRef.
 */
package com.dorvetor.photoframe.ui.activities.freestyle;

import android.graphics.Bitmap;

import com.xiaopo.flying.sticker.data.StickerView;

import java.util.List;

import unnamed.Callback0;
import unnamed.IntRef;
import unnamed.Lambda;
import unnamed.Unit;
import unnamed.ViewIds;

public final class BitmapBatchCallback extends Lambda implements Callback0 {
    /**
     * Shared by every callback of one batch; each invoke adds one to it.
     */
    public final IntRef counter;
    public final List<Bitmap> bitmaps;
    public final TemplateViewFreeStyle templateView;
    public final Callback0<Unit> callback;

    public final void notifyCountReached() {
        counter.value++;
        // Equality with the list size makes the final step run once. For three bitmaps the count
        // goes 1, 2, 3, and only the third call matches. The size is read on each call rather than
        // stored.
        if (counter.value == bitmaps.size()) {
            StickerView sView = (StickerView) templateView.findViewCached(ViewIds.stickerView);

            sView.L0(false);

            callback.invoke();
        }
    }

    public BitmapBatchCallback(IntRef counter, List<Bitmap> list, TemplateViewFreeStyle style, Callback0<Unit> cs) {
        super(0);
        this.counter = counter;
        this.bitmaps = list;
        this.templateView = style;
        this.callback = cs;
    }

    @Override
    public Object invoke() {
        notifyCountReached();
        return Unit.INSTANCE;
    }
}

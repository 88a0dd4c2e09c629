/*
 * Adapts the puzzle view's three-argument piece-filter notification to a caller's two-argument
 * function. The first flag and the filter are forwarded, while the second flag is consumed here to
 * decide whether the frame's sticker selection outline is hidden and the frame redrawn.
 */
package com.dorvetor.photoframe.activities.frame;

import com.xiaopo.flying.sticker.data.StickerView;

import unnamed.Function2;
import unnamed.Function3;
import unnamed.GpuDataFilter;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Unit;
import unnamed.ViewIds;

public final class PieceOperationCallback extends Lambda implements Function3 {
    public final Function2<Boolean, GpuDataFilter, Unit> callback;
    public final TemplateViewFrame frame;

    public final void onPieceChanged(boolean isSameIndex, boolean hideStickerSelection, GpuDataFilter gpuDataFilter) {
        Intrinsics.checkNotNullParameter(gpuDataFilter, "gpuDataFilter");
        
        // The second flag, hideStickerSelection, is never forwarded; only this method acts on it.
        callback.invoke(isSameIndex, gpuDataFilter);
        if (hideStickerSelection) {
            ((StickerView) frame.findViewById(ViewIds.stickerView)).setSelectionVisible(false);
            // Without invalidate, the hidden outline could stay on screen until some other redraw.
            frame.invalidate();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // A null flag fails while unboxing and a non-Boolean fails on the cast, both before the
        // callback runs.
        onPieceChanged(((Boolean) obj).booleanValue(), ((Boolean) obj2).booleanValue(), (GpuDataFilter) obj3);
        return Unit.INSTANCE;
    }

    public PieceOperationCallback(Function2<? super Boolean, ? super GpuDataFilter, Unit> function2, TemplateViewFrame frame) {
        super(3);
        this.callback = (Function2<Boolean, GpuDataFilter, Unit>) function2;
        this.frame = frame;
    }
}

/*
 * Turns sticker view events into calls on three caller functions supplied through
 * TemplateViewFrame.setupStickerListener: selection changes go to selectedCallback, text edits to
 * editCallback and deletions to deleteCallback. Clicking or selecting a sticker shows the sticker
 * selection outline, while a null selection hides it. Selecting a sticker also calls undoPuzzle on
 * the frame before reporting. A touch outside is reported as a cleared selection only while the
 * puzzle view has no selected piece. Events this class does not handle fall back to the
 * interface's default implementations.
 */
package com.dorvetor.photoframe.activities.frame;

import com.xiaopo.flying.puzzle.view.frame.PuzzleFrameView;
import com.xiaopo.flying.sticker.data.StickerView;

import unnamed.Function1;
import unnamed.Function3;
import unnamed.Intrinsics;
import unnamed.PathBitmapSticker;
import unnamed.StickerModel;
import unnamed.TextStickerItem;
import unnamed.Unit;
import unnamed.ViewIds;

public final class StickerEventListener implements StickerView.OnStickerOperationListener {
    public final Function1<StickerModel, Unit> deleteCallback;
    public final TemplateViewFrame frame;
    /**
     * Receives whether the sticker came from an image path, the sticker itself (null when nothing
     * is selected) and a flag that every call in this class sets to true.
     */
    public final Function3<Boolean, StickerModel, Boolean, Unit> selectedCallback;
    public final Function1<TextStickerItem, Unit> editCallback;

    /**
     * The parameter order here is delete, frame, selected, edit, which differs from the order of
     * setupStickerListener; keep the two in step when changing either.
     */
    public StickerEventListener(Function1<? super StickerModel, Unit> deleteCallback, TemplateViewFrame frame, Function3<? super Boolean, ? super StickerModel, ? super Boolean, Unit> selectedCallback, Function1<? super TextStickerItem, Unit> editCallback) {
        this.deleteCallback = (Function1<StickerModel, Unit>) deleteCallback;
        this.frame = frame;
        this.selectedCallback = (Function3<Boolean, StickerModel, Boolean, Unit>) selectedCallback;
        this.editCallback = (Function1<TextStickerItem, Unit>) editCallback;
    }

    @Override
    public void onStickerAdded(StickerModel sticker) {
        StickerView.OnStickerOperationListener.DefaultImpls.onStickerAdded(this, sticker);
    }

    @Override
    public void onStickerClicked(StickerModel sticker) {
        Intrinsics.checkNotNullParameter(sticker, "sticker");
        ((StickerView) frame.findViewById(ViewIds.stickerView)).setSelectionVisible(true);
    }

    @Override
    public void onStickerSelected(StickerModel sticker) {
        // A null sticker means the selection was cleared, so the outline is hidden and
        // selectedCallback gets false together with the null sticker.
        if (sticker == null) {
            ((StickerView) frame.findViewById(ViewIds.stickerView)).setSelectionVisible(false);
            selectedCallback.invoke(false, sticker, true);
        } else {
            ((StickerView) frame.findViewById(ViewIds.stickerView)).setSelectionVisible(true);
            // The puzzle view is undone and redrawn through the frame before the caller is told
            // about the new sticker selection.
            frame.undoPuzzle();
            // The first argument is true only for PathBitmapSticker, the type created by
            // TemplateViewFrame.addStickerImage; plain BitmapSticker and text stickers report
            // false.
            selectedCallback.invoke(sticker instanceof PathBitmapSticker, sticker, true);
        }
    }

    @Override
    public void onStickerDragFinished(StickerModel sticker) {
        StickerView.OnStickerOperationListener.DefaultImpls.onStickerDragFinished(this, sticker);
    }

    @Override
    public void onStickerZoomFinished(StickerModel sticker) {
        StickerView.OnStickerOperationListener.DefaultImpls.onStickerZoomFinished(this, sticker);
    }

    @Override
    public void onStickerFlipped(StickerModel sticker) {
        StickerView.OnStickerOperationListener.DefaultImpls.onStickerFlipped(this, sticker);
    }

    @Override
    public void onStickerDoubleTapped(StickerModel sticker) {
        StickerView.OnStickerOperationListener.DefaultImpls.onStickerDoubleTapped(this, sticker);
    }

    @Override
    public void onTextStickerEdit(TextStickerItem gsTextSticker) {
        Intrinsics.checkNotNullParameter(gsTextSticker, "gsTextSticker");
        editCallback.invoke(gsTextSticker);
    }

    @Override
    public void onStickerDeleted(StickerModel sticker, int position) {
        Intrinsics.checkNotNullParameter(sticker, "sticker");
        // The position argument is dropped; the caller receives only the deleted sticker.
        deleteCallback.invoke(sticker);
    }

    @Override
    public void onStickerTouchedDown(StickerModel sticker) {
        StickerView.OnStickerOperationListener.DefaultImpls.onStickerTouchedDown(this, sticker);
    }

    @Override
    public void onTouchOutside() {
        // While a puzzle piece is still selected, a touch outside the stickers reports nothing, so
        // the piece selection is not overridden.
        if (!((PuzzleFrameView)frame.findViewById(ViewIds.puzzleView)).hasSelectedPiece()) {
            // Null is passed as the sticker, the same shape as the cleared case in
            // onStickerSelected.
            selectedCallback.invoke(false, null, true);
        }
    }
}

package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.data.StickerView;

/**
 * Scale corner: dragging it turns and scales the selected sticker about its center; lifting the
 * finger ends the scale.
 */
public class ScaleIconEvent implements StickerIcon.IconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        StickerItem sticker = stickerView.currentSticker;
        if (sticker != null) {
            stickerView.transformByTouch(sticker, event);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.clearSelectionAndSelectedStates();
    }
}

/*
 * Reacts only when the finger lifts: press and move do nothing, and on lift the sticker view drops
 * its current sticker.
 */
package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.data.StickerView;

/**
 * Delete corner: lifting the finger removes the selected sticker.
 */
public class DeleteIconEvent implements StickerIcon.IconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker(null);
    }
}

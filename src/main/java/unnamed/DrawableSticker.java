package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable at its intrinsic size. In a free-style template it also keeps
 * the slot it was fitted into.
 */
public class DrawableSticker extends StickerItem {
    public Drawable drawable;
    public FreeStyleInfo freeStyleInfo;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public float getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public float getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(0, 0, (int) getWidth(), (int) getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    public void setFreeStyleInfo(FreeStyleInfo freeStyleInfo) {
        this.freeStyleInfo = freeStyleInfo;
    }
}

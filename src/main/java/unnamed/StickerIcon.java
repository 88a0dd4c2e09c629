package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.data.StickerView;

/**
 * A round control drawn on a corner of the selected sticker. position says which corner (0
 * top-left, 1 top-right, 2 bottom-left, 3 bottom-right); x and y are its center on the canvas.
 * Touches that start on it go to its IconEvent.
 */
public class StickerIcon extends StickerItem {
    public static final float DEFAULT_ICON_RADIUS = 30f;

    public final Drawable drawable;
    public final int position;
    public float x;
    public float y;
    public float iconRadius = DEFAULT_ICON_RADIUS;
    public boolean shown;
    public IconEvent iconEvent;

    public StickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    /** What an icon does with the touch that started on it. */
    public interface IconEvent {
        void onActionDown(StickerView stickerView, MotionEvent event);

        void onActionMove(StickerView stickerView, MotionEvent event);

        void onActionUp(StickerView stickerView, MotionEvent event);
    }

    /** Draws the round background in paint, then the drawable over it. */
    public void drawIcon(Canvas canvas, Paint paint) {
        canvas.drawCircle(x, y, iconRadius, paint);
        draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(0, 0, (int) getWidth(), (int) getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    /** The drawable's own width, or the circle's diameter when it has none. */
    @Override
    public float getWidth() {
        int width = drawable == null ? -1 : drawable.getIntrinsicWidth();
        return width > 0 ? width : iconRadius * 2f;
    }

    @Override
    public float getHeight() {
        int height = drawable == null ? -1 : drawable.getIntrinsicHeight();
        return height > 0 ? height : iconRadius * 2f;
    }

    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionDown(stickerView, event);
        }
    }

    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(stickerView, event);
        }
    }

    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(stickerView, event);
        }
    }

    public void setIconEvent(IconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public int getPosition() {
        return position;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getIconRadius() {
        return iconRadius;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}

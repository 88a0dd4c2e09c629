package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A sticker that fills a shape outline with one paint. The shape is moved so its bounds start at
 * the sticker's origin.
 */
public class ShapeSticker extends StickerItem {
    public final Path shape;
    public final Paint paint;
    public final RectF bounds = new RectF();

    public ShapeSticker(Path shape, Paint paint) {
        this.shape = new Path(shape);
        this.paint = paint;
        this.shape.computeBounds(bounds, true);
        this.shape.offset(-bounds.left, -bounds.top);
        bounds.offsetTo(0f, 0f);
    }

    @Override
    public float getWidth() {
        return bounds.width();
    }

    @Override
    public float getHeight() {
        return bounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        canvas.drawPath(shape, paint);
        canvas.restore();
    }
}

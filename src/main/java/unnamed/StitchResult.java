package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * One photo of a stitch as laid out: its path, its bitmap and its frame measured from the top
 * left of the joined photos.
 */
public final class StitchResult {
    public final String path;
    public final Bitmap bitmap;
    public final RectF rect;

    public StitchResult(String path, Bitmap bitmap, RectF rect) {
        this.path = path;
        this.bitmap = bitmap;
        this.rect = rect;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RectF getRect() {
        return rect;
    }
}

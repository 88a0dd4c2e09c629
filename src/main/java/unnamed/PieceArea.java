package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.vn.filtersdk.entities.FilterInputSource;
import com.xiaopo.flying.puzzle.view.frame.FramePiece;

/**
 * One photo slot of a frame: the slot's outline (a FramePiece) and the photo shown in it, with
 * the filter source that keeps the original photo and its path. The photo is drawn through
 * matrix, clipped to the outline.
 */
public class PieceArea extends FramePiece {
    public final int index;
    public final Matrix matrix = new Matrix();
    public final FilterInputSource filterInputSource = new FilterInputSource();
    public Bitmap bitmap;
    public float padding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PieceArea(int index) {
        this.index = index;
    }

    public boolean hasPhoto() {
        return bitmap != null;
    }

    public String getPhotoPath() {
        return filterInputSource.getPath();
    }

    /** Sets a new photo: the filter source is cleared and the photo fitted to the slot. */
    public void setPhoto(Bitmap bitmap, String path) {
        filterInputSource.clear();
        filterInputSource.setOriginalBitmap(bitmap);
        filterInputSource.setOriginalPath(path);
        filterInputSource.setBitmap(bitmap);
        filterInputSource.setPath(path);
        this.bitmap = bitmap;
        fit();
    }

    /** Shows another bitmap of the same photo (a filtered or cropped one) with the same placing. */
    public void setBitmap(Bitmap newBitmap) {
        if (newBitmap == null) {
            return;
        }
        Bitmap old = this.bitmap;
        this.bitmap = newBitmap;
        if (old == null || old.getWidth() != newBitmap.getWidth() || old.getHeight() != newBitmap.getHeight()) {
            fit();
        }
    }

    /** Centre-crops the photo into the slot's bounds. */
    public void fit() {
        matrix.reset();
        if (bitmap == null) {
            return;
        }
        RectF bounds = getBounds();
        float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2f,
                bounds.centerY() - bitmap.getHeight() * scale / 2f);
    }

    public RectF getBounds() {
        RectF bounds = new RectF();
        getPath().computeBounds(bounds, true);
        return bounds;
    }

    /** The photo's current scale, read from its matrix. */
    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public void postScale(float scale) {
        RectF bounds = getBounds();
        matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
    }

    public void postRotate(float degrees) {
        RectF bounds = getBounds();
        matrix.postRotate(degrees, bounds.centerX(), bounds.centerY());
    }

    public void flip(boolean horizontal) {
        RectF bounds = getBounds();
        matrix.postScale(horizontal ? -1f : 1f, horizontal ? 1f : -1f, bounds.centerX(), bounds.centerY());
    }

    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.clipPath(getPath());
        if (padding > 0f) {
            RectF bounds = getBounds();
            float inset = Math.min(padding, Math.min(bounds.width(), bounds.height()) / 2f);
            canvas.clipRect(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }
}

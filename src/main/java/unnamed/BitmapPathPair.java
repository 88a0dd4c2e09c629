package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.vn.filtersdk.entities.FilterInputSource;

/**
 * A free-style photo: the bitmap on show together with its filter source, which keeps the
 * original photo and its path for filtering, cropping and saving. A border of borderSize is drawn
 * around the photo, and in a template it keeps the slot it was fitted into.
 */
public class BitmapPathPair extends StickerItem {
    public Bitmap bitmap;
    public final FilterInputSource filterInputSource;
    public FreeStyleInfo freeStyleInfo;
    public float borderSize;
    public int borderColor = Color.WHITE;
    public final Paint bitmapPaint;
    public final Paint borderPaint;

    public BitmapPathPair(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
        filterInputSource = new FilterInputSource();
        filterInputSource.setOriginalBitmap(bitmap);
        filterInputSource.setOriginalPath(path);
        filterInputSource.setBitmap(bitmap);
        filterInputSource.setPath(path);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public float getWidth() {
        return bitmap == null ? 0f : bitmap.getWidth();
    }

    @Override
    public float getHeight() {
        return bitmap == null ? 0f : bitmap.getHeight();
    }

    /** The border is centered on the photo's edge, so half of it lies over the photo. */
    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(getMatrix());
        canvas.drawBitmap(bitmap, 0f, 0f, bitmapPaint);
        if (borderSize > 0f) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderSize);
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), borderPaint);
        }
        canvas.restore();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public FilterInputSource getFilterInputSource() {
        return filterInputSource;
    }

    public FreeStyleInfo getFreeStyleInfo() {
        return freeStyleInfo;
    }

    public void setFreeStyleInfo(FreeStyleInfo freeStyleInfo) {
        this.freeStyleInfo = freeStyleInfo;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderSize() {
        return borderSize;
    }

    public void setBorderSize(float borderSize) {
        this.borderSize = borderSize;
    }
}

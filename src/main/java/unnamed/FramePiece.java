package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Size;

import androidx.core.graphics.PathParser;

/**
 * One part of a frame collage: its image (path, decoded bitmap and original size) and its
 * outline (SVG path data in the frame's coordinates, frameWidth x frameHeight). The frame is
 * fitted and centred in the view; the image fills the outline's bounds (centre crop), clipped to
 * the outline. matrix maps the image at its original size onto the view.
 */
public class FramePiece {
    private final String path;
    private final Bitmap bitmap;
    private final String data;
    private final int frameWidth;
    private final int frameHeight;
    private final Size size;
    private final Path outline;
    private final Path viewOutline = new Path();
    private final RectF displayRect = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int parentWidth;
    private int parentHeight;

    public FramePiece(String path, Bitmap bitmap, String data, int frameWidth, int frameHeight, Size size) {
        this.path = path;
        this.bitmap = bitmap;
        this.data = data;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.size = size;
        this.outline = PathParser.createPathFromPathData(data);
    }

    public void setViewSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
        if (width <= 0 || height <= 0 || frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        float scale = Math.min((float) width / frameWidth, (float) height / frameHeight);
        Matrix frameToView = new Matrix();
        frameToView.setScale(scale, scale);
        frameToView.postTranslate((width - frameWidth * scale) / 2f, (height - frameHeight * scale) / 2f);
        outline.transform(frameToView, viewOutline);
        viewOutline.computeBounds(displayRect, true);

        int imageWidth = size.getWidth() > 0 ? size.getWidth() : (bitmap != null ? bitmap.getWidth() : 0);
        int imageHeight = size.getHeight() > 0 ? size.getHeight() : (bitmap != null ? bitmap.getHeight() : 0);
        matrix.reset();
        if (imageWidth > 0 && imageHeight > 0) {
            float fill = Math.max(displayRect.width() / imageWidth, displayRect.height() / imageHeight);
            matrix.setScale(fill, fill);
            matrix.postTranslate(displayRect.centerX() - imageWidth * fill / 2f, displayRect.centerY() - imageHeight * fill / 2f);
        }
    }

    public void draw(Canvas canvas) {
        if (bitmap == null || displayRect.isEmpty()) {
            return;
        }
        // The decoded bitmap may be downsampled: scale it up to the original size first.
        Matrix drawMatrix = new Matrix(matrix);
        if (size.getWidth() > 0 && size.getHeight() > 0) {
            drawMatrix.preScale((float) size.getWidth() / bitmap.getWidth(), (float) size.getHeight() / bitmap.getHeight());
        }
        canvas.save();
        canvas.clipPath(viewOutline);
        canvas.drawBitmap(bitmap, drawMatrix, paint);
        canvas.restore();
    }

    public Matrix getMatrix() {
        return new Matrix(matrix);
    }

    public String getPath() {
        return path;
    }

    public String getData() {
        return data;
    }

    public float getDisplayWidth() {
        return displayRect.width();
    }

    public float getDisplayHeight() {
        return displayRect.height();
    }

    public int getParentWidth() {
        return parentWidth;
    }

    public int getParentHeight() {
        return parentHeight;
    }
}

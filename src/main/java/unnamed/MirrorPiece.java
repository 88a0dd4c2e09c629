package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * One tile of a mirror view at (x, y): the photo drawn into the tile's outline through matrix,
 * mirrored as its layout says. A new photo is scaled to cover the tile and centered. Dragging
 * moves the photo; in a mirrored tile the move is mirrored too, so all tiles stay reflections of
 * each other, and the photo never uncovers the tile.
 */
public final class MirrorPiece {
    public final MirrorPieceLayout layout;
    public final float x;
    public final float y;
    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MirrorPiece(Context context, MirrorPieceLayout layout, float x, float y) {
        this.layout = layout;
        this.x = x;
        this.y = y;
    }

    /**
     * keepPosition keeps the photo where it was, for a new version of the same photo (a filtered
     * one); otherwise the photo is fitted to the tile again.
     */
    public void setBitmap(Bitmap bitmap, boolean keepPosition) {
        this.bitmap = bitmap;
        if (!keepPosition) {
            fitToTile();
        }
    }

    private void fitToTile() {
        matrix.reset();
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        matrix.postScale(layout.isFlipHorizontal() ? -1f : 1f, layout.isFlipVertical() ? -1f : 1f, width / 2f, height / 2f);
    }

    /** Moves the photo by the finger's (dx, dy), mirrored in a mirrored tile, kept covering the tile. */
    public void translate(float dx, float dy) {
        if (bitmap == null) {
            return;
        }
        matrix.postTranslate(layout.isFlipHorizontal() ? -dx : dx, layout.isFlipVertical() ? -dy : dy);
        RectF shown = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        float fixX = 0f;
        float fixY = 0f;
        if (shown.left > 0f) {
            fixX = -shown.left;
        } else if (shown.right < getWidth()) {
            fixX = getWidth() - shown.right;
        }
        if (shown.top > 0f) {
            fixY = -shown.top;
        } else if (shown.bottom < getHeight()) {
            fixY = getHeight() - shown.bottom;
        }
        matrix.postTranslate(fixX, fixY);
    }

    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(x, y);
        canvas.clipPath(layout.getPath());
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getWidth() {
        return layout.getWidth();
    }

    public float getHeight() {
        return layout.getHeight();
    }

    /** The tile's outline. */
    public MirrorPieceLayout getShape() {
        return layout;
    }

    public Matrix getMatrix() {
        return matrix;
    }
}

package unnamed;

import android.graphics.Path;

/**
 * One tile of a mirror layout: its box as fractions of the view (left, top, right, bottom) and
 * whether the photo shows mirrored left-right and/or top-bottom in it. setSize turns the box into
 * pixels; the outline path is the tile's rectangle in its own coordinates.
 */
public final class MirrorPieceLayout {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final boolean flipHorizontal;
    public final boolean flipVertical;
    public float x;
    public float y;
    public float width;
    public float height;
    public final Path path = new Path();

    public MirrorPieceLayout(float left, float top, float right, float bottom,
                             boolean flipHorizontal, boolean flipVertical) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    /** Places the tile in a view of viewWidth × viewHeight pixels. */
    public void setSize(int viewWidth, int viewHeight) {
        x = left * viewWidth;
        y = top * viewHeight;
        width = (right - left) * viewWidth;
        height = (bottom - top) * viewHeight;
        path.reset();
        path.addRect(0f, 0f, width, height, Path.Direction.CW);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public Path getPath() {
        return path;
    }
}

package unnamed;

import android.graphics.PointF;

/**
 * Scale and rotation of a stamp about its centre, and which of the brush's bitmaps it used
 * (-1 when the brush draws shapes, not bitmaps).
 */
public final class BrushTransform {
    private final float scale;
    private final float rotation;
    private final int bitmapIndex;
    private final PointF center;

    public BrushTransform(float scale, float rotation, int bitmapIndex, PointF center) {
        this.scale = scale;
        this.rotation = rotation;
        this.bitmapIndex = bitmapIndex;
        this.center = center;
    }

    public final float getScale() {
        return this.scale;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final int getBitmapIndex() {
        return this.bitmapIndex;
    }

    public final PointF getCenter() {
        return this.center;
    }
}

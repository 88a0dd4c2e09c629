package com.obrerex.fotogrids.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A sticker on the collage canvas: a bitmap placed by its centre, scale and angle, moved, pinched
 * and turned by the canvas's touch controller (CustomTouch) through setPos.
 */
public class ImageObject {

    /** A position, scale and angle, as the touch controller reads and writes them. */
    public static class PositionAndScale {
        private float xOff, yOff, scale, scaleX, scaleY, angle;
        private boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
                        float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale == 0f ? 1f : scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX == 0f ? 1f : scaleX;
            this.scaleY = scaleY == 0f ? 1f : scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() {
            return xOff;
        }

        public float getYOff() {
            return yOff;
        }

        /** The uniform scale, unless x and y scale apart. */
        public float getScaleX() {
            return updateScaleXY ? scaleX : scale;
        }

        public float getScaleY() {
            return updateScaleXY ? scaleY : scale;
        }

        public float getScale() {
            return scale;
        }

        public boolean isUpdateScale() {
            return updateScale;
        }

        public boolean isUpdateAngle() {
            return updateAngle;
        }

        public float getAngle() {
            return angle;
        }
    }

    protected Bitmap bitmap;
    protected float centerX, centerY, scaleX = 1f, scaleY = 1f, angle;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public ImageObject(Bitmap bitmap, Resources resources) {
        this.bitmap = bitmap;
    }

    /** Places the sticker with its centre at (centerX, centerY), at the given scale, upright. */
    public void load(Resources resources, float centerX, float centerY, float scale) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.scaleX = scale;
        this.scaleY = scale;
        this.angle = 0f;
    }

    /** A sticker added by the user (not a part of the layout). */
    public boolean isSticker() {
        return true;
    }

    protected Matrix matrix() {
        Matrix matrix = new Matrix();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scaleX, scaleY);
        matrix.postRotate((float) Math.toDegrees(angle));
        matrix.postTranslate(centerX, centerY);
        return matrix;
    }

    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix(), paint);
        }
    }

    /** Whether (x, y) falls on the sticker's bitmap, turned and scaled as it is drawn. */
    public boolean containsPoint(float x, float y) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        matrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    public boolean setPos(PositionAndScale position) {
        centerX = position.getXOff();
        centerY = position.getYOff();
        scaleX = position.getScaleX();
        scaleY = position.getScaleY();
        angle = position.getAngle();
        return true;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /** In radians, as the touch controller turns it. */
    public float getAngle() {
        return angle;
    }
}

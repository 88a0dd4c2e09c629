package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import kotlin.jvm.functions.Function0;

/**
 * Base of everything the sticker canvas holds. A sticker has a size of its own (getWidth,
 * getHeight) and a matrix that places it on the canvas; moving, turning, scaling, skewing and
 * flipping all change that matrix. The transform recorded by reloadInitialState is the one
 * resetToDefault returns to.
 */
public abstract class StickerItem {
    /** Scale limits of a sticker whose limits are not derived from the canvas. */
    public static final float DEFAULT_MIN_SCALE = 0.1f;
    public static final float DEFAULT_MAX_SCALE = 10f;
    /** A dragged sticker whose center is this close (px) to the pivot shows the center guide. */
    public static final float GUIDE_DISTANCE = 10f;

    public final Matrix matrix = new Matrix();
    public final Matrix initialMatrix = new Matrix();
    public boolean initialFlippedHorizontally;
    public boolean initialFlippedVertically;
    public boolean flippedHorizontally;
    public boolean flippedVertically;
    public float minScale = DEFAULT_MIN_SCALE;
    public float maxScale = DEFAULT_MAX_SCALE;
    public float skew;
    public boolean smallIcon;
    public boolean moving;
    public boolean rotating;
    /** Source file of the sticker, if it has one. */
    public String path = "";
    public final PointF pivot = new PointF();
    /** Opacity (0..1) of the snap guide. */
    public float labelOpacity = 1f;
    /** The snap guide shows while the angle is within this many degrees of a right angle. */
    public float angleDefault = 1f;

    public final Paint guidePaint;
    private final float[] matrixValues = new float[9];
    private final float[] centerSrc = new float[2];
    private final float[] centerDst = new float[2];

    protected StickerItem() {
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(Color.RED);
        guidePaint.setStrokeWidth(3f);
        guidePaint.setPathEffect(new DashPathEffect(new float[]{12f, 8f}, 0f));
    }

    public abstract float getWidth();

    public abstract float getHeight();

    /** The base draws nothing; each sticker type draws its own content with getMatrix(). */
    public void draw(Canvas canvas) {
    }

    /** Frees what the sticker holds; the base holds nothing to free. */
    public void release() {
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public String getPath() {
        return path;
    }

    // ---------------------------------------------------------------------------------------
    // Geometry
    // ---------------------------------------------------------------------------------------

    /** Corners in sticker space: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
    public void getBoundPoints(float[] points) {
        float width = getWidth();
        float height = getHeight();
        points[0] = 0f;
        points[1] = 0f;
        points[2] = width;
        points[3] = 0f;
        points[4] = 0f;
        points[5] = height;
        points[6] = width;
        points[7] = height;
    }

    public void mapPoints(float[] dst, float[] src) {
        matrix.mapPoints(dst, src);
    }

    /** The center in sticker space. */
    public void getCenterPoint(PointF dst) {
        dst.set(getWidth() / 2f, getHeight() / 2f);
    }

    /** The center on the canvas, computed with the two given buffers. */
    public void getMappedCenterPoint(PointF dst, float[] mappedPoints, float[] src) {
        src[0] = getWidth() / 2f;
        src[1] = getHeight() / 2f;
        matrix.mapPoints(mappedPoints, src);
        dst.set(mappedPoints[0], mappedPoints[1]);
    }

    public PointF getMappedCenter() {
        PointF center = new PointF();
        getMappedCenterPoint(center, centerDst, centerSrc);
        return center;
    }

    /** Whether a canvas point (point[0], point[1]) falls on the sticker. */
    public boolean contains(float[] point) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] local = new float[2];
        inverse.mapPoints(local, point);
        return local[0] >= 0f && local[0] <= getWidth() && local[1] >= 0f && local[1] <= getHeight();
    }

    /** Angle in degrees, in (-180, 180]. */
    public float getCurrentAngle() {
        matrix.getValues(matrixValues);
        return (float) -Math.toDegrees(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]));
    }

    public float getCurrentScale() {
        matrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    // ---------------------------------------------------------------------------------------
    // Transform
    // ---------------------------------------------------------------------------------------

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    /** Turns the sticker by degrees about its center. */
    public void setRotation(float degrees) {
        PointF center = getMappedCenter();
        matrix.postRotate(degrees, center.x, center.y);
    }

    /** Turns the sticker so its angle is angle degrees. */
    public void setInitialAngle(float angle) {
        setRotation(angle - getCurrentAngle());
    }

    /** Turns the sticker by degrees about (px, py); the sticker counts as rotating until setRotating(false). */
    public void rotateAround(float degrees, float px, float py) {
        matrix.postRotate(degrees, px, py);
        rotating = true;
    }

    public void scaleAround(float scale, float px, float py) {
        matrix.postScale(scale, scale, px, py);
    }

    /**
     * Scales by factor about (px, py) when the resulting scale stays within the limits; only then
     * does onScaled run.
     */
    public void scaleBy(float factor, float px, float py, Function0<?> onScaled) {
        float target = getCurrentScale() * factor;
        if (target < minScale || target > maxScale) {
            return;
        }
        matrix.postScale(factor, factor, px, py);
        if (onScaled != null) {
            onScaled.invoke();
        }
    }

    /** Scales about (px, py) so the sticker's scale becomes scale. */
    public void setScale(float scale, float px, float py) {
        float current = getCurrentScale();
        if (current == 0f) {
            return;
        }
        matrix.postScale(scale / current, scale / current, px, py);
    }

    /** Mask bits 2 and 4 put px and py on the sticker's center. */
    public static void setScaleDefault(StickerItem sticker, float scale, float px, float py, int mask, Object marker) {
        if ((mask & 6) != 0) {
            PointF center = sticker.getMappedCenter();
            if ((mask & 2) != 0) {
                px = center.x;
            }
            if ((mask & 4) != 0) {
                py = center.y;
            }
        }
        sticker.setScale(scale, px, py);
    }

    /** Sets the horizontal skew (tangent of the skew angle) about the sticker's center. */
    public void setSkew(float skewX) {
        matrix.preSkew(skewX - skew, 0f, getWidth() / 2f, getHeight() / 2f);
        skew = skewX;
    }

    public void flipHorizontally(float px, float py) {
        matrix.preScale(-1f, 1f, px, py);
        flippedHorizontally = !flippedHorizontally;
    }

    public void flipVertically(float px, float py) {
        matrix.preScale(1f, -1f, px, py);
        flippedVertically = !flippedVertically;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flippedHorizontally) {
        this.flippedHorizontally = flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public void setFlippedVertically(boolean flippedVertically) {
        this.flippedVertically = flippedVertically;
    }

    /**
     * Clears the transform. keepFlips keeps the flip flags, so the caller can apply the flips
     * again; otherwise they are cleared too.
     */
    public void resetTransform(boolean keepFlips) {
        matrix.reset();
        skew = 0f;
        if (!keepFlips) {
            flippedHorizontally = false;
            flippedVertically = false;
        }
    }

    /** Mask bit 1 makes keepFlips false. */
    public static void resetTransformDefault(StickerItem sticker, boolean keepFlips, int mask, Object marker) {
        sticker.resetTransform((mask & 1) == 0 && keepFlips);
    }

    /**
     * Turns the sticker to angle degrees, then records its transform and flips as the state
     * resetToDefault returns to.
     */
    public void reloadInitialState(float angle) {
        setInitialAngle(angle);
        initialMatrix.set(matrix);
        initialFlippedHorizontally = flippedHorizontally;
        initialFlippedVertically = flippedVertically;
    }

    /** Mask bit 1 keeps the sticker's current angle. */
    public static void reloadInitialStateDefault(StickerItem sticker, float angle, int mask, Object marker) {
        sticker.reloadInitialState((mask & 1) != 0 ? sticker.getCurrentAngle() : angle);
    }

    public void resetToDefault() {
        matrix.set(initialMatrix);
        skew = 0f;
        flippedHorizontally = initialFlippedHorizontally;
        flippedVertically = initialFlippedVertically;
    }

    // ---------------------------------------------------------------------------------------
    // Limits and state
    // ---------------------------------------------------------------------------------------

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /** Puts back the limits of a sticker that does not take them from the canvas. */
    public void updateScaleLimits() {
        minScale = DEFAULT_MIN_SCALE;
        maxScale = DEFAULT_MAX_SCALE;
    }

    public boolean isSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(boolean smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public void setRotating(boolean rotating) {
        this.rotating = rotating;
    }

    public void setLabelOpacity(float labelOpacity) {
        this.labelOpacity = labelOpacity;
    }

    public void setAngleDefault(float angleDefault) {
        this.angleDefault = angleDefault;
    }

    // ---------------------------------------------------------------------------------------
    // Guides
    // ---------------------------------------------------------------------------------------

    /** Sets the point (the canvas center) the guides align the dragged sticker to. */
    public void setPivot(float x, float y) {
        pivot.set(x, y);
        moving = true;
    }

    /** While dragged, whether the sticker's center is on the pivot's vertical line. */
    public boolean isVerticalGuideVisible() {
        return moving && Math.abs(getMappedCenter().x - pivot.x) <= GUIDE_DISTANCE;
    }

    /** While dragged, whether the sticker's center is on the pivot's horizontal line. */
    public boolean isHorizontalGuideVisible() {
        return moving && Math.abs(getMappedCenter().y - pivot.y) <= GUIDE_DISTANCE;
    }

    /**
     * Draws the sticker's two axes through its center while its angle is within angleDefault of a
     * right angle.
     */
    public void drawSnapGuide(Canvas canvas) {
        float angle = getCurrentAngle();
        float offRightAngle = Math.abs(angle - Math.round(angle / 90f) * 90f);
        if (offRightAngle > angleDefault) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float[] axes = {0f, height / 2f, width, height / 2f, width / 2f, 0f, width / 2f, height};
        matrix.mapPoints(axes);
        guidePaint.setAlpha((int) (labelOpacity * 255));
        canvas.drawLine(axes[0], axes[1], axes[2], axes[3], guidePaint);
        canvas.drawLine(axes[4], axes[5], axes[6], axes[7], guidePaint);
    }
}

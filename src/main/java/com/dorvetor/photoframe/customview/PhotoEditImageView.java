/*
 * Image view that paints its own bitmap through drawMatrix and lets the user drag with one finger,
 * pinch-zoom and rotate with two, and double tap to jump between the scale limits. Each of the
 * four image setters converts the drawable to a bitmap, recomputes the scale limits from the fit
 * scale, scales to fit and centers. onSizeChanged only recomputes the limits. onTouchEvent
 * snapshots drawMatrix into savedMatrix when a gesture starts and rebuilds from that snapshot on
 * each move, clamping the scale to the limits and, when keepInBounds is set, keeping a
 * MatrixUtils-computed point of the bitmap inside the view. The gesture mode is a static field, so
 * it is shared by every instance. TransformListeners in the listeners list are told of touch down,
 * touch up and each pinch scale change, and onDraw strokes a white outline over the bitmap.
 */
package com.dorvetor.photoframe.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;
import unnamed.MatrixUtils;

public final class PhotoEditImageView extends AppCompatImageView {
    public static final int MODE_NONE;
    public static final Companion Companion;
    public static final int MODE_DRAG;
    public static final int MODE_ZOOM;
    /**
     * Static, so two of these views receiving touches at once would overwrite each other's gesture
     * mode.
     */
    public static int mode;

    /**
     * Finger-line angle in degrees recorded when the second pointer goes down; moves rotate by the
     * difference from it.
     */
    public float startRotation;
    public float currentRotation;
    public Bitmap bitmap;
    public Bitmap bitmapResource;
    public int numberOfTaps;
    public long lastTapTimeMs;
    public long touchDownMs;
    public Matrix viewMatrix = new Matrix();
    /**
     * The transform used both for painting and for every gesture; viewMatrix is not used for
     * drawing.
     */
    public Matrix drawMatrix = new Matrix();
    /**
     * Snapshot taken on each down and two-finger down, so moves apply the total offset or scale
     * since then rather than adding increments.
     */
    public final Matrix savedMatrix = new Matrix();
    public final PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();
    public final PointF centerPoint = new PointF();
    /**
     * Pointer spacing at second-finger down, used as the divisor for the pinch ratio.
     */
    public float oldDistance = 1.0F;
    public float currentScale = 1.0F;
    /**
     * These defaults of 0.5 and 2 hold only until updateScaleLimits runs with a laid-out view and
     * a bitmap.
     */
    public float minimumScale = 0.5F;
    public float maximumScale = 2.0F;
    public boolean keepInBounds = true;
    public boolean enableDoubleTap = true;
    /**
     * Maximum distance in pixels between the first and second tap for them to count as a double
     * tap.
     */
    public int tapThreshold = 200;
    public PointF lastTapPosition = new PointF();
    /**
     * Either +1 or -1; zoomToNextLevel flips the sign at either end so double taps bounce between
     * the limits.
     */
    public int nextLevelZoomStep = 1;
    public final List<TransformListener> listeners = new ArrayList<>();
    /**
     * Non-null only from a second-pointer down until the next down or up; its non-null state is
     * what enables rotation during a move.
     */
    public float[] lastEvent = new float[4];
    public Paint borderPaint;
    public Paint bitmapPaint;

    static {
        MODE_NONE = 0;
        Companion = new Companion(null);
        MODE_DRAG = 1;
        MODE_ZOOM = 2;
        mode = MODE_NONE;
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public interface TransformListener {
        void onScaleChanged(PhotoEditImageView imageView, float scale, float minScale, float maxScale);

        void onTouchDown(PhotoEditImageView imageView);

        void onTouchUp(PhotoEditImageView imageView);
    }

    @Override
    public void setImageResource(int resid) {
        super.setImageResource(resid);
        // Every image setter ends here, so loading a new image discards any pan, zoom or rotation.
        resetBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        resetBitmap();
    }

    /**
     * Keeps drawMatrix and bypasses ImageView's own setters, so only the bitmap painted in onDraw
     * changes.
     */
    public final void setImageBitmapNoResetMatrix(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.invalidate();
    }

    public final void resetBitmap() {
        // Order matters: the limits come from the new bitmap, scaleTo clamps against those limits,
        // and centering must follow scaling because scaling moves the mapped corners.
        this.bitmap = drawableToBitmap(getDrawable());
        this.updateScaleLimits();
        this.scaleToFit();
        this.centerBitmap();
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is reused; any other drawable is drawn into a new
        // ARGB_8888 bitmap at its intrinsic size, and createBitmap throws when that width or
        // height is not positive, as for a drawable reporting -1.
        if (drawable instanceof BitmapDrawable){
            return ((BitmapDrawable)drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap_mutable = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap_mutable);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap_mutable;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateScaleLimits();
    }

    public final void updateScaleLimits() {
        // Skipped while the view has no size; onSizeChanged runs this again once layout gives one,
        // though it does not refit or recenter.
        if (this.getWidth() != 0 && this.getHeight() != 0) {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                // The fit scale is the smaller of the two axis ratios: a 1080x1920 view and a
                // 2160x1080 bitmap give min(0.5, 1.78) = 0.5, so the limits become 0.25 and 2.0.
                float fitScale = RangesKt.coerceAtMost(this.getWidth() * 1.0F / bitmap.getWidth(),
                        this.getHeight() * 1.0F / bitmap.getHeight());
                setMinimumScale(fitScale / 2.0F);
                setMaximumScale(fitScale * 4);
            }
        }
    }

    public final void scaleToFit() {
        if (this.getWidth() != 0 && this.getHeight() != 0) {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                // The fit scale always lies between fit/2 and fit*4, so scaleTo leaves it
                // unclamped when the limits were just recomputed from the same bitmap.
                this.scaleTo(RangesKt.coerceAtMost(this.getWidth() * 1.0F / bitmap.getWidth(),
                        this.getHeight() * 1.0F / bitmap.getHeight()));
            }
        }
    }

    public final void centerBitmap() {
        if (this.bitmap != null && this.getWidth() != 0 && this.getHeight() != 0) {
            float centerX = this.getWidth() / 2.0f;
            float centerY = this.getHeight() / 2.0f;
            PointF pointf = new PointF();
            getBitmapCenter(pointf);
            // Continuing the 1080x1920 example, the fitted 2160x1080 bitmap has its center at
            // (1080, 540), so the translation is (540 - 1080, 960 - 540) = (-540, 420).
            this.drawMatrix.postTranslate(centerX - pointf.x, centerY - pointf.y);
            this.invalidate();
        }
    }

    // Midpoint of the bitmap's mapped top-left and bottom-right corners.
    public final void getBitmapCenter(PointF outCenter) {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            float[] matrixData = new float[9];
            this.drawMatrix.getValues(matrixData);
            // The zero products leave the top-left corner at the translation entries 2 and 5, and
            // perspective entries are ignored; for an affine matrix the diagonal midpoint is the
            // mapped bitmap center even after rotation, and outCenter is left untouched when there
            // is no bitmap.
            float topLeftX = matrixData[0] * 0.0f + matrixData[1] * 0.0f + matrixData[2];
            float topLeftY = matrixData[3] * 0.0f + matrixData[4] * 0.0f + matrixData[5];
            outCenter.set(
                    (topLeftX + (matrixData[0] * bitmap.getWidth() + matrixData[1] * bitmap.getHeight() + matrixData[2])) / 2.0f,
                    (topLeftY + (matrixData[3] * bitmap.getWidth() + matrixData[4] * bitmap.getHeight() + matrixData[5])) / 2.0f);
        }
    }

    public PhotoEditImageView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        ImageView.ScaleType scaleType = ImageView.ScaleType.MATRIX;
        // MATRIX scale type makes ImageView use the image matrix instead of fitting the drawable
        // itself.
        this.setScaleType(scaleType);
        Matrix imageMatrix = this.getImageMatrix();
        this.viewMatrix = imageMatrix;
        Paint strokePaint = new Paint();
        this.borderPaint = strokePaint;
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0f);
        strokePaint.setColor(Color.WHITE);
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
        Paint bitmapPaint = new Paint(1);
        this.bitmapPaint = bitmapPaint;
    }

    // Scales around the bitmap center to the given scale, clamped to the allowed range.
    public final void scaleTo(float value) {
        // The target is clamped before dividing by the current scale to get a relative factor:
        // with limits 0.25 and 2, current scale 0.5 and target 3, the target becomes 2 and the
        // factor 4. setImageMatrix keeps ImageView's matrix in step.
        float factor = RangesKt.coerceAtMost(RangesKt.coerceAtLeast(value, this.minimumScale), this.maximumScale)
                / getMatrixScale(this.drawMatrix);
        getBitmapCenter(this.centerPoint);
        this.drawMatrix.postScale(factor, factor, this.centerPoint.x, this.centerPoint.y);
        setImageMatrix(this.drawMatrix);
    }

    // Double tap alternates between the zoom levels.
    public final void zoomToNextLevel() {
        // Dividing by 1 makes one step span the whole range, so there are two levels: min and max.
        // The 5e-06 absorbs float error so a scale of exactly max gives level 1. With limits 0.25
        // and 2 the step is 1.75; at scale 0.5 the level is 0, so the target is 2. At 2 the level
        // is 1, 1+1 exceeds 1, the step flips to -1 and the target is 0.25.
        float step = (this.maximumScale - this.minimumScale) / 1;
        float scale = getScale();
        float min = this.minimumScale;
        int level = (int) ((scale - min + 5e-06) / step);
        int zoomStep = this.nextLevelZoomStep;
        if (level + zoomStep > 1 || level + zoomStep < 0) {
            this.nextLevelZoomStep = zoomStep * -1;
        }
        scaleTo((level + this.nextLevelZoomStep) * step + min);
    }

    public PhotoEditImageView(Context context) {
        this(context, null, 0, 6, null);
    }

    public PhotoEditImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public PhotoEditImageView(Context context, AttributeSet attrs, int defStyleAttr, int p3, DefaultConstructorMarker marker) {
        // Bit 2 of the mask substitutes null attributes and bit 4 substitutes a zero default
        // style, so the one-argument constructor passes 6 and the two-argument one passes 4.
        this(context, (p3 & 2) != 0 ? (AttributeSet)null : attrs, (p3 & 4) != 0 ? 0 : defStyleAttr);
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmapResource(Bitmap bitmap) {
        this.bitmapResource = bitmap;
        this.invalidate();
    }
    public final Bitmap getBitmapResource() {
        return this.bitmapResource;
    }
    public final float getMaximumScale() {
        return this.maximumScale;
    }
    public final void setMaximumScale(float f) {
        this.maximumScale = f;
    }
    public final float getMinimumScale() {
        return this.minimumScale;
    }
    public final void setMinimumScale(float f) {
        this.minimumScale = f;
    }
    public final float getScale() {
        return this.getMatrixScale(this.drawMatrix);
    }

    /**
     * Entry 0 is s·cos θ and entry 3 is s·sin θ for scale s and rotation θ, so the root of their
     * squares gives s whatever the rotation; a scale of 2 at 90 degrees has entries 0 and 2 and
     * returns 2.
     */
    public final float getMatrixScale(Matrix matrix) {
        float[] matrixData = new float[9];
        matrix.getValues(matrixData);
        float scaleX = matrixData[0];
        double skewY = matrixData[3];
        return (float)Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    public final boolean getEnableDoubleTap() {
        return this.enableDoubleTap;
    }
    public final void setEnableDoubleTap(boolean bool) {
        this.enableDoubleTap = bool;
    }
    public final int getNumberOfTaps() {
        return this.numberOfTaps;
    }
    public final void setNumberOfTaps(int n) {
        this.numberOfTaps = n;
    }
    public final int getTapThreshold() {
        return this.tapThreshold;
    }
    public final void setTapThreshold(int n) {
        this.tapThreshold = n;
    }
    public final long getLastTapTimeMs() {
        return this.lastTapTimeMs;
    }
    public final void setLastTapTimeMs(long l) {
        this.lastTapTimeMs = l;
    }
    public final long getTouchDownMs() {
        return this.touchDownMs;
    }

    public final void setTouchDownMs(long l) {
        this.touchDownMs = l;
    }
    public final PointF getLastTapPosition() {
        return this.lastTapPosition;
    }

    public final void setLastTapPosition(PointF pointF) {
        this.lastTapPosition = pointF;
    }
    public final int getNextLevelZoomStep() {
        return this.nextLevelZoomStep;
    }
    public final void setNextLevelZoomStep(int n) {
        this.nextLevelZoomStep = n;
    }

    public final void computeMidPoint(PointF point, MotionEvent event) {
        // Needs at least two pointers, since getX(1) throws otherwise; the callers only use it on
        // a two-pointer event.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        float count = 2;
        point.set(x / count, y / count);
    }

    public final void notifyScaleChanged(float scale) {
        // Listeners are called in list order; a listener that adds or removes listeners during the
        // loop makes the ArrayList iterator throw ConcurrentModificationException.
        Iterator<TransformListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onScaleChanged(this, scale, getMinimumScale(), getMaximumScale());
        }
    }

    public final void notifyTouchDown() {
        Iterator<TransformListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTouchDown(this);
        }
    }

    public final void notifyTouchUp() {
        Iterator<TransformListener> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onTouchUp(this);
        }
    }

    // Angle in degrees of the line between the first two pointers.
    public final float rotation(MotionEvent event) {
        double dx = event.getX(0) - event.getX(1);
        // atan2 gives -180 to 180 degrees; the argument order is dy then dx.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), dx));
    }

    // Distance between the first two pointers.
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        // Masking with 255 (ACTION_MASK) drops the pointer index: 0 is DOWN, 1 UP, 2 MOVE, 5
        // POINTER_DOWN and 6 POINTER_UP.
        switch (event.getAction() & 255) {
            case 0:
                if (this.enableDoubleTap) {
                    touchDownMs = System.currentTimeMillis();
                    // A tap sequence older than the system double-tap timeout is dropped when the
                    // next press starts.
                    if (numberOfTaps > 0 && touchDownMs - lastTapTimeMs >= ViewConfiguration.getDoubleTapTimeout()) {
                        numberOfTaps = 0;
                        lastTapTimeMs = 0L;
                        this.lastTapPosition.set(0.0f, 0.0f);
                    }
                }

                this.savedMatrix.set(this.drawMatrix);
                this.startPoint.set(event.getX(), event.getY());
                PhotoEditImageView.mode = PhotoEditImageView.MODE_DRAG;
                // Clearing lastEvent turns rotation off until a second finger lands.
                this.lastEvent = null;
                this.notifyTouchDown();
                break;

            case 5:
                if (this.enableDoubleTap) {
                    // A second finger cancels any pending double tap.
                    numberOfTaps = 0;
                    lastTapTimeMs = 0L;
                    PointF tapPosition = this.lastTapPosition;
                    tapPosition.x = 0.0f;
                    tapPosition.y = 0.0f;
                }

                this.oldDistance = spacing(event);
                // Below 10 px the fingers are too close for a stable ratio, so the mode stays DRAG
                // and no pinch pivot is taken.
                if (this.oldDistance > 10.0f) {
                    savedMatrix.set(this.drawMatrix);
                    computeMidPoint(this.midPoint, event);
                    PhotoEditImageView.mode = PhotoEditImageView.MODE_ZOOM;
                }

                // Only whether this array is null is checked later; the stored coordinates are not
                // read back.
                this.lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                this.startRotation = rotation(event);
                break;

            case 1:
            case 6:
                // Lifting any pointer ends the gesture, so the finger left on screen stops
                // dragging until a new press starts.
                PhotoEditImageView.mode = PhotoEditImageView.MODE_NONE;
                this.lastEvent = null;
                notifyTouchUp();
                if (this.enableDoubleTap) {
                    long l = System.currentTimeMillis();
                    // A press held longer than the tap timeout is not a tap and clears the
                    // sequence.
                    if (l - touchDownMs > ViewConfiguration.getTapTimeout()) {
                        numberOfTaps = 0;
                        lastTapTimeMs = 0L;
                        PointF pointxy = this.lastTapPosition;
                        pointxy.x = 0.0f;
                        pointxy.y = 0.0f;
                    } else {
                        // A second tap counts only if it comes within the double-tap timeout and
                        // lands within tapThreshold pixels of the first; otherwise the sequence
                        // resets.
                        if (numberOfTaps > 0 && l - lastTapTimeMs < ViewConfiguration.getDoubleTapTimeout()) {
                            float x = event.getX() - this.lastTapPosition.x;
                            double y = event.getY() - this.lastTapPosition.y;

                            if ((float)Math.sqrt(x * x + y * y) < tapThreshold) {
                                numberOfTaps++;
                            } else {
                                numberOfTaps = 0;
                                lastTapTimeMs = 0L;
                                PointF pointxy = this.lastTapPosition;
                                pointxy.x = 0.0f;
                                pointxy.y = 0.0f;
                            }
                        } else {
                            // With no pending tap this one starts a sequence, recording its time
                            // and position; a pending but expired tap resets instead.
                            int taps = numberOfTaps;
                            if (taps == 0) {
                                numberOfTaps = taps + 1;
                                lastTapTimeMs = l;
                                PointF tst = this.lastTapPosition;
                                tst.x = event.getX();
                                tst.y = event.getY();
                            } else {
                                numberOfTaps = 0;
                                lastTapTimeMs = 0L;
                                PointF pointxy = this.lastTapPosition;
                                pointxy.x = 0.0f;
                                pointxy.y = 0.0f;
                            }
                        }

                        // The second qualifying tap triggers the zoom jump and clears the sequence
                        // so a third tap starts a new one.
                        if (numberOfTaps == 2) {
                            zoomToNextLevel();
                            numberOfTaps = 0;
                            lastTapTimeMs = 0L;
                            PointF pointxy = this.lastTapPosition;
                            pointxy.x = 0.0f;
                            pointxy.y = 0.0f;
                        }
                    }
                }
                break;

            case 2:
                // While a tap sequence is pending, moves are ignored so a tap's small jitter does
                // not pan the image.
                if (enableDoubleTap && numberOfTaps > 0) {
                    break;
                }
                int baseNum = PhotoEditImageView.mode;
                if (baseNum == MODE_DRAG) {
                    // Rebuilding from the snapshot makes f and fy the total offset since the
                    // press.
                    this.drawMatrix.set(savedMatrix);
                    float f = event.getX() - startPoint.x;
                    float fy = event.getY() - startPoint.y;
                    // Keep the bitmap inside the view while dragging.
                    if (keepInBounds) {
                        // The point MatrixUtils writes into midPoint may not cross the view edges:
                        // at x 100 with f -150, f becomes -100 so it stops at 0. midPoint is
                        // shared with pinch, which refills it on two-finger down.
                        MatrixUtils.midDiagonalPoint(this.bitmap, this.drawMatrix, midPoint);
                        if (midPoint.x + f < 0f) {
                            f = 0f - midPoint.x;
                        } else if (midPoint.x + f > getWidth()) {
                            f = this.getWidth() - this.midPoint.x;
                        }
                        if (midPoint.y + fy < 0f) {
                            fy = 0 - midPoint.y;
                        } else if (midPoint.y + fy > getHeight()) {
                            fy = this.getHeight() - this.midPoint.y;
                        }
                    }
                    this.drawMatrix.postTranslate(f, fy);
                    break;
                }
                if (baseNum == MODE_ZOOM) {
                    float value = spacing(event);
                    if (value > 10f) {
                        this.drawMatrix.set(this.savedMatrix);
                        // The ratio of current to initial spacing is applied to the snapshot
                        // around the finger midpoint; fingers moving from 200 to 300 px apart give
                        // 1.5.
                        float scaleValue = value / this.oldDistance;
                        this.drawMatrix.postScale(scaleValue, scaleValue, this.midPoint.x, this.midPoint.y);

                        float[] matrixData = new float[9];
                        this.drawMatrix.getValues(matrixData);

                        float scale = getMatrixScale(this.drawMatrix);
                        this.currentScale = scale;

                        // Overshoot is undone by a second scale: a pinch reaching 0.2 against a
                        // minimum of 0.25 is scaled by 1.25 back to 0.25. currentScale keeps the
                        // unclamped value, while listeners get the clamped one.
                        if (scale <= this.minimumScale) {
                            this.drawMatrix.postScale(this.minimumScale / scale, this.minimumScale / scale, this.midPoint.x, this.midPoint.y);
                        } else if (scale >= this.maximumScale) {
                            this.drawMatrix.postScale(this.maximumScale / scale, this.maximumScale / scale, this.midPoint.x, this.midPoint.y);
                        }

                        notifyScaleChanged(getMatrixScale(this.drawMatrix));
                    }

                    float[] floatValue = this.lastEvent;
                    // Rotation turns by the angle change since the second finger landed and pivots
                    // on the bitmap center, not on the finger midpoint.
                    if (floatValue != null && event.getPointerCount() == 2) {
                        this.currentRotation = this.rotation(event);
                        float rotationDelta = this.currentRotation - this.startRotation;

                        float[] matrixData = new float[9];
                        this.drawMatrix.getValues(matrixData);
                        getBitmapCenter(this.centerPoint);
                        this.drawMatrix.postRotate(rotationDelta, this.centerPoint.x, this.centerPoint.y);
                    }
                }
                break;
        }

        // Every event is consumed and triggers a redraw, so parent views never receive these
        // touches.
        this.invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {

        Bitmap bitmapin = this.bitmap;
        if (bitmapin != null) {
            // super.onDraw is never called, so only this bitmap is painted, never ImageView's own
            // drawable; the outline path is stroked after the bitmap so it sits on top.
            Path clipPath = MatrixUtils.getBorderPath(bitmapin, this.drawMatrix);

            if (canvas != null) {
                canvas.drawBitmap(bitmapin, this.drawMatrix, this.bitmapPaint);
            }

            if (canvas != null) {
                canvas.drawPath(clipPath, this.borderPaint);
            }
        }
    }
}

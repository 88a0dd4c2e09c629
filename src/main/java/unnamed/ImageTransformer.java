/*
 * Keeps a working Matrix that places a bitmap relative to an Area, and changes it by translating,
 * scaling within limits, rotating and flipping. Most operations call midDiagonalPoint, which finds
 * the image center under a matrix and hands it to a callback that applies the change around that
 * point, all before returning. calculateMaxMinScale needs a bitmap and derives minScale and
 * maxScale from the area, so it runs before fitting or restoring. draw renders either clipped to
 * the area path, with an edge-masking shader on API levels above 27, or as a fitted preview
 * through tempMatrix, leaving the working matrix untouched.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.view.animation.DecelerateInterpolator;

import com.vn.filtersdk.entities.FilterInputSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

/**
 * Moves, scales, rotates and flips a bitmap through a working matrix relative to a Area. It
 * draws the bitmap either clipped to the area or as a fitted preview. The user scale and offset
 * are also kept as ratios, so applyStoredTransform can reapply them after the limits or the area
 * change.
 */
public class ImageTransformer {
    public static final Companion Companion = new Companion(null);
    /**
     * Built by setBitmap only on API levels above 27, and stays null below that; before each
     * clipped draw it receives the working matrix as its local matrix.
     */
    public ComposeShader edgeShader;
    public Bitmap bitmap;
    /**
     * Translation added after the preview scale in the unclipped branch of draw; set through
     * setPreviewOffset.
     */
    public float previewOffsetX;
    public float previewOffsetY;
    /**
     * The flip flags mirror the flips applied to the matrix, so moveToFillArea can apply them
     * again after a matrix reset.
     */
    public boolean flippedVertical;
    public boolean flippedHorizontal;
    public boolean invalidated;
    public boolean changed;
    /**
     * False when the bitmap's long side, divided by its short side with integer division, is 3 or
     * more; clipped draws then use drawBitmap instead of the shader.
     */
    public boolean useEdgeShader;
    public final Context context;
    public Area area;
    /**
     * The caller's matrix, changed in place and returned by getMatrix, so anyone holding it sees
     * every transform made here.
     */
    public final Matrix matrix;
    /**
     * Scratch copy used only by the preview branch of draw, so a preview never changes the working
     * matrix.
     */
    public final Matrix tempMatrix;
    /**
     * Snapshot written by saveMatrix and copied back by restoreMatrix.
     */
    public final Matrix savedMatrix;
    public Paint bitmapPaint;
    public Paint boundaryPaint;
    public final Paint guidePaint;
    /**
     * The limits start at 0.5 and 2 until calculateMaxMinScale replaces them with fitScale / 6 and
     * fitScale * 6.
     */
    public float minScale;
    public float maxScale;
    public final ValueAnimator animator;
    public long animDuration;
    public FilterInputSource originImgSource;
    /**
     * The user-set scale in the range [0..1] between minScale and maxScale.
     */
    public float scale;
    /**
     * Horizontal offset of the image center from the area center, as a fraction of the area
     * center's x. storeTransformState writes it and applyStoredTransform reads it. For example,
     * area center x 200 and image center x 150 give 0.25.
     */
    public float offsetRatioX;
    public float offsetRatioY;
    /**
     * Reused by every drawGuides call, which resets it before adding the arms.
     */
    public Path guidePath;

    public ImageTransformer(Context context, Area area, Matrix matrix) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(area, "area");
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        this.context = context;
        this.area = area;
        this.matrix = matrix;
        tempMatrix = new Matrix();
        savedMatrix = new Matrix();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; filtering smooths the bitmap when it is scaled or
        // rotated.
        Paint paint = new Paint(1);
        paint.setFilterBitmap(true);
        bitmapPaint = paint;
        Paint dashPaint = new Paint();
        dashPaint.setFilterBitmap(true);
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(ColorParser.parseColor("#2aa4ea"));
        dashPaint.setStrokeWidth(4.0F);
        Paint.Style style = Paint.Style.STROKE;
        dashPaint.setStyle(style);
        Paint.Join join = Paint.Join.ROUND;
        dashPaint.setStrokeJoin(join);
        Paint.Cap cap = Paint.Cap.ROUND;
        dashPaint.setStrokeCap(cap);
        float dashLength;
        // Dashes are 5 pixels on and 20 off; dashLength keeps the 5 so the guide paint uses the
        // same pattern.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{dashLength = 20.0F / 4, 20.0F}, 0.0F));
        boundaryPaint = dashPaint;
        Paint redPaint = new Paint(1);
        redPaint.setStyle(style);
        redPaint.setStrokeJoin(join);
        redPaint.setStrokeCap(cap);
        redPaint.setColor(-65536);
        redPaint.setStrokeWidth(5.0F);
        redPaint.setPathEffect(new DashPathEffect(new float[]{dashLength, 20.0F}, 0.0F));
        guidePaint = redPaint;
        minScale = 0.5F;
        maxScale = 2.0F;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(animDuration);
        Intrinsics.checkNotNullExpressionValue(valueAnimator, "ofFloat(0f, 1f).apply {\n\u2026= animationDuration\n    }");
        animator = valueAnimator;
        animDuration = 300L;
        originImgSource = new FilterInputSource();
        // With scale 1, applyStoredTransform would zoom to maxScale, and offset ratios of 1 would
        // put the image center at the origin, until storeTransformState overwrites them.
        scale = 1.0F;
        offsetRatioX = 1.0F;
        offsetRatioY = 1.0F;
        guidePath = new Path();
    }

    /**
     * Default-argument entry point: mask bit 1 replaces matrix with null, so the working matrix is
     * used, and bit 2 replaces block with null. A non-null marker is rejected.
     */
    public static void midDiagonalPoint$default(ImageTransformer transformer, Matrix matrix, Function1 block, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: midDiagonalPoint");
        }
        transformer.midDiagonalPoint((mask & 1) != 0 ? null : matrix, (mask & 2) != 0 ? null : block);
    }

    /**
     * Mask bit 1 forces resetFirst to true, so every caller here that passes mask 1 gets a full
     * matrix reset before fitting.
     */
    public static void moveToFillArea$default(ImageTransformer transformer, boolean resetFirst, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: moveToFillArea");
        }
        transformer.moveToFillArea((mask & 1) != 0 ? true : resetFirst);
    }

    /**
     * Static pass-throughs that the local callback classes use to read fields and call methods of
     * the enclosing instance.
     */
    public static final Paint access$getGuidePaint$p(ImageTransformer transformer) {
        return transformer.guidePaint;
    }

    public static final float access$getCurrentScale(ImageTransformer transformer) {
        return transformer.getCurrentScale();
    }

    public static final float access$getPreviewOffsetX$p(ImageTransformer transformer) {
        return transformer.previewOffsetX;
    }

    public static final float access$getPreviewOffsetY$p(ImageTransformer transformer) {
        return transformer.previewOffsetY;
    }

    public static final Matrix access$getTempMatrix$p(ImageTransformer transformer) {
        return transformer.tempMatrix;
    }

    public static final void access$rotateAround(ImageTransformer transformer, float angle, float x, float y) {
        transformer.rotateAround(angle, x, y);
    }

    /**
     * Mask bit 1 drops the block, so only the limits are recomputed.
     */
    public static void calculateMaxMinScale$default(ImageTransformer transformer, Function1 block, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: calculateMaxMinScale");
        }
        transformer.calculateMaxMinScale((mask & 1) != 0 ? null : block);
    }

    /**
     * Mask bit 2 gives alpha 255 and bit 4 gives clipped true; canvas has no default.
     */
    public static void draw$default(ImageTransformer transformer, Canvas canvas, int alpha, boolean clipped, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: draw");
        }
        transformer.draw(canvas, (mask & 2) != 0 ? 255 : alpha, (mask & 4) != 0 ? true : clipped);
    }

    /**
     * Gets the maximum possible scale for the image
     */
    public final float getMaxScale() {
        return maxScale;
    }

    /**
     * Gets the minimum possible scale for the image
     */
    public final float getMinScale() {
        return minScale;
    }

    public final Path getGuidePath() {
        return guidePath;
    }

    /**
     * The current rotation of the matrix, in the range 0..360
     */
    public final float getPositiveRotation() {
        // The angle comes from matrix entries 0 and 1, the scale-x and skew-x cells. After
        // postRotate(90) they hold 0 and -1, so atan2 gives -90 and the negation gives 90.
        float[] values = new float[9];
        matrix.getValues(values);
        float angle;
        // atan2 lies in (-180, 180], so after the negation at most one addition of 360 is needed;
        // for example -30 becomes 330.
        for (angle = (float) Math.toDegrees(-1 * Math.atan2(values[1], values[0])); angle < 0.0F; angle += 360.0F) {}
        return angle;
    }

    public final float getBitmapWidth() {
        Bitmap current = bitmap;
        // Returns 0 when there is no bitmap or it has been recycled.
        return current != null && !current.isRecycled() ? current.getWidth() : 0;
    }

    public final float getScale() {
        return scale;
    }

    public final boolean isAnimating() {
        return animator.isRunning();
    }

    public final boolean getFlippedHorizontal() {
        return flippedHorizontal;
    }

    public final boolean getFlippedVertical() {
        return flippedVertical;
    }

    /**
     * Computes the image's center point under [matrix] (or the working matrix when null) and passes it to [block]
     */
    public final void midDiagonalPoint(Matrix matrix, Function1 block) {
        // A null bitmap is still passed on to MatrixUtils. The block runs once, after the point is
        // filled and before this method returns, so callers see the updated matrix right after the
        // call.
        PointF midPoint = new PointF();
        if (matrix == null) {
            MatrixUtils.INSTANCE.midDiagonalPoint(bitmap, this.matrix, midPoint);
        } else {
            MatrixUtils.INSTANCE.midDiagonalPoint(bitmap, matrix, midPoint);
        }
        if (block != null) {
            block.invoke(midPoint);
        }
    }

    /**
     * Centers the image on the crop area and zooms it to fit
     *
     * @param resetFirst Whether to reset the matrix (keeping the flips) before fitting
     */
    public final void moveToFillArea(boolean resetFirst) {
        // Does nothing without a bitmap, so none of the callbacks run and the matrix keeps its
        // value.
        if (bitmap != null) {
            if (resetFirst) {
                // The reset also removes the flips from the matrix, so the flags are used to
                // mirror the image again about its center before it is centered.
                matrix.reset();
                final class ReapplyFlips extends Lambda implements Function1 {
                    public ReapplyFlips() {
                        super(1);
                    }

                    public final void apply(PointF midPoint) {
                        Intrinsics.checkNotNullParameter(midPoint, "midPoint");
                        if (ImageTransformer.this.getFlippedVertical()) {
                            ImageTransformer.this.getMatrix().postScale(1.0F, -1.0F, midPoint.x, midPoint.y);
                        }
                        if (ImageTransformer.this.getFlippedHorizontal()) {
                            ImageTransformer.this.getMatrix().postScale(-1.0F, 1.0F, midPoint.x, midPoint.y);
                        }
                    }

                    @Override
                    public Object invoke(Object o) {
                        apply((PointF) o);
                        return Unit.INSTANCE;
                    }
                }
                midDiagonalPoint$default(this, null, new ReapplyFlips(), 1, null);
            }
            // The area center is read once; the centering and the zoom both use this same point.
            PointF areaCenter = area.getCenter();
            final class CenterOnArea extends Lambda implements Function1 {
                public CenterOnArea() {
                    super(1);
                }

                public final void apply(PointF midPoint) {
                    Intrinsics.checkNotNullParameter(midPoint, "midPoint");
                    ImageTransformer transformer = ImageTransformer.this;
                    PointF center = areaCenter;
                    transformer.translateBy(center.x - midPoint.x, center.y - midPoint.y);
                }

                @Override
                public Object invoke(Object o) {
                    apply((PointF) o);
                    return Unit.INSTANCE;
                }
            }
            // Moves the image center onto the area center; for example, image center (100, 80) and
            // area center (200, 150) give a move of (100, 70).
            midDiagonalPoint$default(this, null, new CenterOnArea(), 1, null);
            final class ZoomToFit extends Lambda implements Function1 {
                public ZoomToFit() {
                    super(1);
                }

                public final void apply(float fitScale) {
                    ImageTransformer transformer = ImageTransformer.this;
                    PointF center = areaCenter;
                    transformer.zoomTo(fitScale, center.x, center.y);
                }

                @Override
                public Object invoke(Object o) {
                    apply(((Number) o).floatValue());
                    return Unit.INSTANCE;
                }
            }
            // Recomputes the limits before zooming, so the fitting scale lies inside the new
            // range, between fit / 6 and fit * 6. The zoom pivots on the area center, which is now
            // the image center, so the image stays centered.
            calculateMaxMinScale(new ZoomToFit());
        }
    }

    public final void resetFlips() {
        // Only the flags are cleared here. moveToFillArea with mask 1 then resets the matrix and
        // applies no flips, because both flags are now false.
        flippedVertical = false;
        flippedHorizontal = false;
        moveToFillArea$default(this, false, 1, null);
    }

    /**
     * Stores the current scale and the image center's offset relative to the crop area's center
     */
    public final void storeTransformState() {
        final class StoreState extends Lambda implements Function1 {
            public StoreState() {
                super(1);
            }

            public final void apply(PointF midPoint) {
                Intrinsics.checkNotNullParameter(midPoint, "midPoint");
                ImageTransformer transformer = ImageTransformer.this;
                // Maps the current scale onto [0..1] of the limit range; for example, current 1.5
                // with limits 0.5..2 gives (1.5 - 0.5) / 1.5, about 0.667.
                transformer.setScale((ImageTransformer.access$getCurrentScale(transformer) - ImageTransformer.this.getMinScale()) / (ImageTransformer.this.getMaxScale() - ImageTransformer.this.getMinScale()));
                PointF areaCenter = ImageTransformer.this.getArea().getCenter();
                ImageTransformer ratioXTarget = ImageTransformer.this;
                float x = areaCenter.x;
                // The ratio is divided by the area center coordinate, so an area center at 0
                // yields an infinite or NaN ratio.
                ratioXTarget.setOffsetRatioX((x - midPoint.x) / x);
                ImageTransformer ratioYTarget = ImageTransformer.this;
                float y = areaCenter.y;
                ratioYTarget.setOffsetRatioY((y - midPoint.y) / y);
            }

            @Override
            public Object invoke(Object o) {
                apply((PointF) o);
                return Unit.INSTANCE;
            }
        }
        midDiagonalPoint$default(this, null, new StoreState(), 1, null);
    }

    /**
     * Resets flipping, rotation, translation, and scale
     */
    public final void resetTransform() {
        // Clears rotation as well as the flips. moveToFillArea is then called with mask 1, so it
        // resets the matrix once more before centering and fitting.
        matrix.reset();
        flippedVertical = false;
        flippedHorizontal = false;
        originImgSource.reset();
        moveToFillArea$default(this, false, 1, null);
    }

    /**
     * Replaces the working matrix with the one stored by [saveMatrix]
     */
    public final void restoreMatrix() {
        matrix.set(savedMatrix);
    }

    public final void rotateAroundCenter(float angle) {
        final class RotateAtMidPoint extends Lambda implements Function1 {
            public RotateAtMidPoint() {
                super(1);
            }

            public final void apply(PointF midPoint) {
                Intrinsics.checkNotNullParameter(midPoint, "midPoint");
                ImageTransformer.access$rotateAround(ImageTransformer.this, angle, midPoint.x, midPoint.y);
            }

            @Override
            public Object invoke(Object o) {
                apply((PointF) o);
                return Unit.INSTANCE;
            }
        }
        midDiagonalPoint$default(this, null, new RotateAtMidPoint(), 1, null);
    }

    public final void rotateAround(float angle, float x, float y) {
        matrix.postRotate(angle, x, y);
    }

    /**
     * Rotates the image around its center so that its rotation becomes [angle]
     */
    public final void rotateToAngleAroundCenter(float angle) {
        final class RotateToAngle extends Lambda implements Function1 {
            public RotateToAngle() {
                super(1);
            }

            public final void apply(PointF midPoint) {
                Intrinsics.checkNotNullParameter(midPoint, "midPoint");
                ImageTransformer transformer = ImageTransformer.this;
                // Rotates by the difference from the current 0..360 angle; for example, current
                // 270 and target 90 rotate by -180.
                ImageTransformer.access$rotateAround(transformer, angle - transformer.getPositiveRotation(), midPoint.x, midPoint.y);
            }

            @Override
            public Object invoke(Object o) {
                apply((PointF) o);
                return Unit.INSTANCE;
            }
        }
        midDiagonalPoint$default(this, null, new RotateToAngle(), 1, null);
    }

    public final void scaleUniform(float scaleFactor) {
        scaleAroundCenter(scaleFactor, scaleFactor);
    }

    public final void scaleAroundCenter(float sx, float sy) {
        final class ScaleAtMidPoint extends Lambda implements Function1 {
            public ScaleAtMidPoint() {
                super(1);
            }

            public final void apply(PointF midPoint) {
                Intrinsics.checkNotNullParameter(midPoint, "midPoint");
                ImageTransformer.this.scaleWithinLimits(sx, sy, midPoint.x, midPoint.y);
            }

            @Override
            public Object invoke(Object o) {
                apply((PointF) o);
                return Unit.INSTANCE;
            }
        }
        midDiagonalPoint$default(this, null, new ScaleAtMidPoint(), 1, null);
    }

    /**
     * Scales the matrix, then clamps the resulting scale to [minScale, maxScale]
     */
    public final void scaleWithinLimits(float sx, float sy, float pivotX, float pivotY) {
        // Scales first, then clamps. A second postScale about the same pivot brings the result
        // back to the crossed limit. For example, current 1.8 times 1.5 is 2.7, which is above max
        // 2, so it is scaled by 2 / 2.7 back to 2. A result exactly at a limit is scaled by 1.
        matrix.postScale(sx, sy, pivotX, pivotY);
        float current = getCurrentScale();
        float min = this.minScale;
        if (current <= min) {
            matrix.postScale(min / current, min / current, pivotX, pivotY);
        } else {
            float max = this.maxScale;
            if (current >= max) {
                matrix.postScale(max / current, max / current, pivotX, pivotY);
            }
        }
    }

    public final void zoomBy(float delta) {
        final class ZoomAtMidPoint extends Lambda implements Function1 {
            public ZoomAtMidPoint() {
                super(1);
            }

            public final void apply(PointF midPoint) {
                Intrinsics.checkNotNullParameter(midPoint, "midPoint");
                ImageTransformer transformer = ImageTransformer.this;
                // Adds delta to the absolute scale rather than multiplying it; for example, 1.0
                // plus 0.25 zooms to 1.25 about the image center.
                transformer.zoomTo(ImageTransformer.access$getCurrentScale(transformer) + delta, midPoint.x, midPoint.y);
            }

            @Override
            public Object invoke(Object o) {
                apply((PointF) o);
                return Unit.INSTANCE;
            }
        }
        midDiagonalPoint$default(this, null, new ZoomAtMidPoint(), 1, null);
    }

    public final void zoomTo(float targetScale, float pivotX, float pivotY) {
        // Turns an absolute target into a relative factor; for example, target 1.5 at current 0.75
        // gives 2. scaleWithinLimits then clamps the result.
        float factor = targetScale / getCurrentScale();
        scaleWithinLimits(factor, factor, pivotX, pivotY);
    }

    /**
     * Sets a duration for all animations
     */
    public final void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
        // Keeps the field and the animator's duration in step.
        animator.setDuration(animDuration);
    }

    public final void setArea(Area area) {
        Intrinsics.checkNotNullParameter(area, "<set-?>");
        this.area = area;
    }

    /**
     * Provide the new bitmap to render
     */
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Integer division in the ratio below means a 1000×400 bitmap counts as 2 and keeps the
        // shader, while 1200×400 counts as 3 and loses it.
        if (bitmap != null) {
            // Very elongated images are drawn without the edge shader
            useEdgeShader = (bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() / bitmap.getHeight() : bitmap.getHeight() / bitmap.getWidth())
                    < 3.0F;
            if (Build.VERSION.SDK_INT > 27) {
                // Masks the bitmap with gradients that fade out its outermost pixels on every side
                Shader.TileMode mode;
                BitmapShader bitmapShader = new BitmapShader(bitmap, mode = Shader.TileMode.CLAMP, mode);
                // Each gradient goes from transparent to opaque white over one pixel, inward from
                // one edge. CLAMP keeps each one transparent beyond its edge and white inside, so
                // the MULTIPLY products form a mask with 0 alpha outside the bitmap and full alpha
                // in its interior.
                LinearGradient topFade = new LinearGradient(0.0F, 0.0F, 0.0F, 1.0F, 0, -1, mode);
                LinearGradient leftFade = new LinearGradient(0.0F, 0.0F, 1.0F, 0.0F, 0, -1, mode);
                PorterDuff.Mode multiply;
                ComposeShader startEdges = new ComposeShader(topFade, leftFade, multiply = PorterDuff.Mode.MULTIPLY);
                float edgeWidth = 1;
                LinearGradient rightFade = new LinearGradient(bitmap.getWidth(), 0.0F, bitmap.getWidth() - edgeWidth, 0.0F, 0, -1,
                        mode);
                LinearGradient bottomFade = new LinearGradient(0.0F, bitmap.getHeight(), 0.0F,
                        bitmap.getHeight() - edgeWidth, 0, -1, mode);
                ComposeShader endEdges = new ComposeShader(rightFade, bottomFade, multiply);
                ComposeShader edgeMask = new ComposeShader(startEdges, endEdges, multiply);
                // DST_IN keeps the bitmap only where the mask has alpha. Filling the area path
                // with this shader in draw therefore shows the image and nothing past its edges,
                // although CLAMP on the bitmap shader would otherwise extend edge pixels outward.
                ComposeShader composed = edgeShader = new ComposeShader(bitmapShader, edgeMask, PorterDuff.Mode.DST_IN);
                bitmapPaint.setShader(composed);
            }
        }
    }

    public final void setPreviewOffset(float x, float y) {
        previewOffsetX = x;
        previewOffsetY = y;
    }

    public final void setOffsetRatioX(float offsetRatioX) {
        this.offsetRatioX = offsetRatioX;
    }

    public final void setOffsetRatioY(float offsetRatioY) {
        this.offsetRatioY = offsetRatioY;
    }

    public final void setOriginImgSource(FilterInputSource originImgSource) {
        Intrinsics.checkNotNullParameter(originImgSource, "<set-?>");
        this.originImgSource = originImgSource;
    }

    /**
     * Allows for saving the current matrix to be reused
     */
    public final void saveMatrix() {
        savedMatrix.set(matrix);
    }

    public final void setHorizontalFlip(boolean flipped) {
        flippedHorizontal = flipped;
    }

    /**
     * Recomputes the scale limits from the crop area and the bitmap size.
     * [block] is invoked with the scale at which the image covers the area.
     */
    public final void calculateMaxMinScale(Function1 block) {
        Bitmap current = bitmap;
        if (current != null) {
            // inset with a negative amount grows the rect. With left and right paddings of 20
            // each, insetX is 20, so each side moves out by 60 and the width grows by 120.
            RectF bounds = new RectF(area.getBounds());
            float insetX = (area.getLeftPadding() + area.getRightPadding()) / 2.0F;
            float insetY = (area.getTopPadding() + area.getBottomPadding()) / 2.0F;
            float factor = -3;
            bounds.inset(insetX * factor, factor * insetY);
            // The larger of the two ratios makes the bitmap cover the grown bounds in both
            // directions, and 0.1 is added. For example, bounds 600×400 and bitmap 1200×1000 give
            // max(0.5, 0.4) + 0.1 = 0.6, so the limits become 0.1 and 3.6.
            float fitScale = RangesKt.coerceAtLeast(bounds.width() / current.getWidth(), bounds.height() / current.getHeight()) + 0.1F;
            float range = 6;
            this.minScale = fitScale / range;
            maxScale = range * fitScale;
            if (block != null) {
                block.invoke(fitScale);
            }
        }
    }

    public final void setVerticalFlip(boolean flipped) {
        flippedVertical = flipped;
    }

    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    public final boolean containsPoint(float x, float y) {
        return area.containsPoint(x, y);
    }

    public final void setInvalidated(boolean invalidated) {
        this.invalidated = invalidated;
    }

    public final boolean containsLine(Line line) {
        Intrinsics.checkNotNullParameter(line, "line");
        return area.containsLine(line);
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void draw(Canvas canvas, int alpha, boolean clipped) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Bitmap current = bitmap;
        if (current != null) {
            // The alpha stays on the shared paint, so it also applies to later draws until it is
            // set again.
            bitmapPaint.setAlpha(alpha);
            if (clipped) {
                // save and restore undo both clips, so drawing after this call is not clipped to
                // the area.
                canvas.save();
                canvas.clipRect(area.getBounds());
                canvas.clipPath(area.getPath());
                if (this.useEdgeShader) {
                    if (Build.VERSION.SDK_INT > 27) {
                        // Giving the shader the working matrix makes the filled path show the
                        // image where drawBitmap with that matrix would place it.
                        Shader shader = edgeShader;
                        if (shader != null) {
                            shader.setLocalMatrix(matrix);
                        }
                        canvas.drawPath(area.getPath(), bitmapPaint);
                    } else {
                        canvas.drawBitmap(current, matrix, bitmapPaint);
                    }
                } else {
                    canvas.drawBitmap(current, matrix, bitmapPaint);
                }
                canvas.restore();
            } else {
                // The preview starts from a copy of the working matrix, so it keeps rotation and
                // flips but changes the size and position.
                tempMatrix.set(matrix);
                // Divides the fit-inside scale, the smaller ratio, by the current scale. For
                // example, area 300×200, bitmap 600×800 and current 0.5 give min(0.5, 0.25) / 0.5
                // = 0.5, so the preview is drawn at 0.25. The area size is used without paddings.
                float previewScale = RangesKt.coerceAtMost(area.getWidth() / getBitmapWidth(), area.getHeight() / getBitmapHeight()) / getCurrentScale();
                final class PreviewTransform extends Lambda implements Function1 {
                    public PreviewTransform() {
                        super(1);
                    }

                    public final void apply(PointF midPoint) {
                        Intrinsics.checkNotNullParameter(midPoint, "midPoint");
                        Matrix previewMatrix = ImageTransformer.access$getTempMatrix$p(ImageTransformer.this);
                        float factor = previewScale;
                        previewMatrix.postScale(factor, factor, midPoint.x, midPoint.y);
                        ImageTransformer.access$getTempMatrix$p(ImageTransformer.this).postTranslate(ImageTransformer.access$getPreviewOffsetX$p(ImageTransformer.this), ImageTransformer.access$getPreviewOffsetY$p(ImageTransformer.this));
                    }

                    @Override
                    public Object invoke(Object o) {
                        apply((PointF) o);
                        return Unit.INSTANCE;
                    }
                }
                // The center is taken under tempMatrix, so the preview scales about the image's
                // own center, and the preview offset is added afterwards.
                midDiagonalPoint(tempMatrix, new PreviewTransform());
                canvas.drawBitmap(current, tempMatrix, bitmapPaint);
            }
        }
    }

    public final void translateBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    /**
     * Reapplies the stored scale and offset ratios to the working matrix
     */
    public final void applyStoredTransform() {
        final class RestoreState extends Lambda implements Function1 {
            public RestoreState() {
                super(1);
            }

            public final void apply(PointF midPoint) {
                Intrinsics.checkNotNullParameter(midPoint, "midPoint");
                // Limits are recomputed first, so the stored [0..1] scale maps onto the current
                // area; for example, scale 0.5 with limits 0.1..3.6 targets 1.85.
                ImageTransformer.calculateMaxMinScale$default(ImageTransformer.this, null, 1, null);
                float targetScale = ImageTransformer.this.getMinScale() + ImageTransformer.this.getScale() * (ImageTransformer.this.getMaxScale() - ImageTransformer.this.getMinScale());
                ImageTransformer.this.zoomTo(targetScale, midPoint.x, midPoint.y);
                PointF areaCenter = ImageTransformer.this.getArea().getCenter();
                float x = areaCenter.x;
                // midPoint was taken before the zoom, but the zoom pivots on it, so it is still
                // the image center. Moving by target minus midPoint places the center at the
                // stored offset; for example, area center x 400 and ratio 0.25 give a target of
                // 300.
                float targetX = x - ImageTransformer.this.getOffsetRatioX() * x;
                float y = areaCenter.y;
                float targetY = y - ImageTransformer.this.getOffsetRatioY() * y;
                float dx = targetX - midPoint.x;
                float dy = targetY - midPoint.y;
                ImageTransformer.this.translateBy(dx, dy);
            }

            @Override
            public Object invoke(Object o) {
                apply((PointF) o);
                return Unit.INSTANCE;
            }
        }
        midDiagonalPoint$default(this, null, new RestoreState(), 1, null);
    }

    public final void drawGuides(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        final class DrawGuideLines extends Lambda implements Function1 {
            public DrawGuideLines() {
                super(1);
            }

            public final void apply(PointF centerPoint) {
                Intrinsics.checkNotNullParameter(centerPoint, "centerPoint");
                // Arm length is the smaller of a third of the area's smaller side and a quarter of
                // the bitmap's smaller side at the current scale. For example, area 300×240 gives
                // 80, and bitmap 800×600 at scale 0.5 gives 75, so each arm is 75.
                float length = RangesKt.coerceAtMost(RangesKt.coerceAtMost(ImageTransformer.this.getArea().getWidth() / 3.0F, ImageTransformer.this.getArea().getHeight() / 3),
                        RangesKt.coerceAtMost(ImageTransformer.this.getBitmapWidth() / 4.0F, ImageTransformer.this.getBitmapHeight() / 4.0F) * ImageTransformer.access$getCurrentScale(ImageTransformer.this));
                float x = centerPoint.x;
                float y = centerPoint.y;
                // Each arm starts its own subpath at the center, so the four arms form a cross.
                ImageTransformer.this.getGuidePath().reset();
                ImageTransformer.this.getGuidePath().moveTo(x, y);
                ImageTransformer.this.getGuidePath().lineTo(x, y - length);
                ImageTransformer.this.getGuidePath().moveTo(x, y);
                ImageTransformer.this.getGuidePath().lineTo(x, y + length);
                ImageTransformer.this.getGuidePath().moveTo(x, y);
                ImageTransformer.this.getGuidePath().lineTo(x - length, y);
                ImageTransformer.this.getGuidePath().moveTo(x, y);
                ImageTransformer.this.getGuidePath().lineTo(x + length, y);
                canvas.drawPath(ImageTransformer.this.getGuidePath(), ImageTransformer.access$getGuidePaint$p(ImageTransformer.this));
            }

            @Override
            public Object invoke(Object o) {
                apply((PointF) o);
                return Unit.INSTANCE;
            }
        }
        midDiagonalPoint$default(this, null, new DrawGuideLines(), 1, null);
    }

    public final void drawBoundary(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawPath(area.getPath(), boundaryPaint);
    }

    public final void flipHorizontal() {
        final class FlipHorizontally extends Lambda implements Function1 {
            public FlipHorizontally() {
                super(1);
            }

            public final void apply(PointF midPoint) {
                Intrinsics.checkNotNullParameter(midPoint, "midPoint");
                ImageTransformer transformer = ImageTransformer.this;
                // Toggles the flag and mirrors about the image center, so the center stays in
                // place and a later moveToFillArea can rebuild the flip from the flag.
                transformer.setHorizontalFlip(!transformer.getFlippedHorizontal());
                ImageTransformer.this.getMatrix().postScale(-1.0F, 1.0F, midPoint.x, midPoint.y);
            }

            @Override
            public Object invoke(Object o) {
                apply((PointF) o);
                return Unit.INSTANCE;
            }
        }
        midDiagonalPoint$default(this, null, new FlipHorizontally(), 1, null);
    }

    public final void flipVertical() {
        final class FlipVertically extends Lambda implements Function1 {
            public FlipVertically() {
                super(1);
            }

            public final void apply(PointF midPoint) {
                Intrinsics.checkNotNullParameter(midPoint, "midPoint");
                ImageTransformer transformer = ImageTransformer.this;
                transformer.setVerticalFlip(!transformer.getFlippedVertical());
                ImageTransformer.this.getMatrix().postScale(1.0F, -1.0F, midPoint.x, midPoint.y);
            }

            @Override
            public Object invoke(Object o) {
                apply((PointF) o);
                return Unit.INSTANCE;
            }
        }
        midDiagonalPoint$default(this, null, new FlipVertically(), 1, null);
    }

    public final Area getArea() {
        return area;
    }

    /**
     * @return The current bitmap to be rendered
     */
    public final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The current rotation of the matrix, with -0 reported as 0
     */
    public final float getRotation() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Same angle as getPositiveRotation but between -180 and 180. Because -0 equals 0 in float
        // comparison, either zero is returned as positive 0.
        float angle = (float) Math.toDegrees(-1 * Math.atan2(values[1], values[0]));
        return angle == -0.0F ? 0.0F : angle;
    }

    public final float getCurrentScale() {
        return MatrixUtils.INSTANCE.getScale(matrix);
    }

    public final float getOffsetRatioX() {
        return offsetRatioX;
    }

    public final float getOffsetRatioY() {
        return offsetRatioY;
    }

    public final FilterInputSource getOriginImgSource() {
        return originImgSource;
    }

    public final float getBitmapHeight() {
        Bitmap current = bitmap;
        // Returns 0 when there is no bitmap or it has been recycled, like getBitmapWidth.
        return current != null && !current.isRecycled() ? current.getHeight() : 0;
    }

    public final Matrix getMatrix() {
        return matrix;
    }

    /**
     * Has no members; its only instance is the static Companion field.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {}
    }
}

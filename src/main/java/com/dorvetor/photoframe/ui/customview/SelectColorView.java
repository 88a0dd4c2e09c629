/*
 * Lets the user pick a color by dragging a ring over a snapshot of the surrounding screen.
 * updateBackgroundBitmap posts a capture of the parent's visible children into backgroundBitmap
 * and takes a separate brush bitmap; getColorAt samples the brush first and the snapshot second at
 * drawPosition. Touch events move and clamp drawPosition. updateLastColor resamples, recolors the
 * ring and its contrast outline, notifies the listener and redraws. draw renders the ring and a
 * gapped cross on top of whatever the view itself draws.
 */
package com.dorvetor.photoframe.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvetor.photoframe.ui.customview.brushmodule.BrushDrawView;
import com.xiaopo.flying.puzzle.view.collage.PuzzleView;

import unnamed.AnimUtils;
import androidx.core.graphics.ColorUtils;
import unnamed.ColorParser;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewKt;

public final class SelectColorView extends View {

    /**
     * Snapshot of the parent's visible children, sampled by getColorAt; null until
     * applyDrawnBitmaps runs, and while it is null no color is picked.
     */
    public Bitmap backgroundBitmap;

    /**
     * Optional overlay sampled before the background, so any non-empty pixel in it takes priority.
     */
    public Bitmap brushBitmap;

    public SelectColorView.OnSelectColorListener onSelectColorListener;

    /**
     * Ring drawn in the picked color; updateLastColor rewrites its color on every resample.
     */
    public Paint strokePaint;

    /**
     * Outline rings on both sides of the colored ring, switched between white and black by
     * updatePaintColors.
     */
    public Paint whiteStrokePaint;

    public int defaultColor;

    public Paint crossPaint;

    /**
     * Ring center in view pixels; onTouchEvent clamps it to the view bounds and onSizeChanged
     * resets it to the middle.
     */
    public PointF drawPosition;

    public float drawRadius;

    public float plusRadius;

    public float crossSize;

    /**
     * Starts as -1, opaque white, which is also what getColorAt returns when there is no
     * background.
     */
    public int lastColor;

    public SelectColorView(Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set and defStyleAttr fall back to null and 0.
        this(context, null, 0, 6, null);
    }

    public SelectColorView(Context context, AttributeSet set) {
        // Mask 4 keeps the given attribute set and defaults only defStyleAttr to 0.
        this(context, set, 0, 4, null);
    }

    public SelectColorView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        // Flag 1 is anti-aliasing, and unit 1 in applyDimension is dp, so the ring is 10 dp wide
        // at any screen density.
        Paint paint = new Paint(1);
        Paint.Style style = Paint.Style.STROKE;
        paint.setStyle(style);
        paint.setStrokeWidth(TypedValue.applyDimension(1, 10.0F, getResources().getDisplayMetrics()));
        // defaultColor is set before the ring paint takes it
        defaultColor = ColorParser.parseColor("#CECECE");
        paint.setColor(defaultColor);
        strokePaint = paint;
        // Copying the ring paint keeps the 10 dp stroke and anti-aliasing; only the color differs.
        Paint whitePaint = new Paint(strokePaint);
        whitePaint.setColor(-1);
        whiteStrokePaint = whitePaint;
        Paint linePaint = new Paint(1);
        linePaint.setStyle(style);
        linePaint.setStrokeWidth(TypedValue.applyDimension(1, 2.0F, getResources().getDisplayMetrics()));
        linePaint.setColor(-1);
        crossPaint = linePaint;
        drawPosition = new PointF();
        // Ring radius is 30 dp; each cross arm runs from crossSize (2 dp) to plusRadius (6 dp)
        // away from the center.
        drawRadius = TypedValue.applyDimension(1, 30.0F, getResources().getDisplayMetrics());
        plusRadius = TypedValue.applyDimension(1, 6.0F, getResources().getDisplayMetrics());
        crossSize = TypedValue.applyDimension(1, 2.0F, getResources().getDisplayMetrics());
        lastColor = -1;
    }

    // Bits of mask mark the arguments that take their default values.
    public SelectColorView(Context context, AttributeSet set, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : set, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    // Bit 2 of mask selects the default ARGB_8888 config.
    public static Bitmap drawToBitmap2(SelectColorView view, ViewGroup group, Bitmap.Config config, int mask, Object marker) {
        return view.drawToBitmap(group, (mask & 2) != 0 ? Bitmap.Config.ARGB_8888 : config);
    }

    public final Bitmap drawToBitmap(ViewGroup group, Bitmap.Config config) {
        // The layout check is made on this view, not on the group, while the bitmap takes the
        // group's size.
        if (ViewCompat.isLaidOut(this)) {
            Bitmap bitmap = Bitmap.createBitmap(group.getWidth(), group.getHeight(), config);
            Canvas canvas = new Canvas(bitmap);
            // Shifting by minus the scroll offsets puts the part currently scrolled into view at
            // the bitmap's origin.
            canvas.translate(-((float) group.getScrollX()), -((float) group.getScrollY()));
            drawChildren(group, canvas);
            return bitmap;
        } else {
            throw new IllegalStateException("View needs to be laid out before calling drawToBitmap()");
        }
    }

    // Draws the visible children of the group, leaving out this picker and the brush layer.
    public final void drawChildren(ViewGroup group, Canvas canvas) {
        if (group.getVisibility() == 0) {
            int childCount = group.getChildCount();
            int index = 0;
            // A group with no children is drawn whole.
            if (childCount == 0) {
                group.draw(canvas);
            } else {
                while (index < childCount) {
                    View child = group.getChildAt(index);
                    // The picker and the brush layer are skipped so the snapshot holds neither the
                    // ring nor the strokes; children with a visibility other than 0 (visible) are
                    // skipped too.
                    if (child.getVisibility() == 0 && !(child instanceof SelectColorView) && !(child instanceof BrushDrawView)) {
                        if (!(child instanceof AppCompatImageView) && !(child instanceof PuzzleView)) {
                            // Saving and restoring keeps one child's translation from carrying
                            // over to its next sibling, while nested groups recurse on the
                            // translated canvas.
                            int saveCount = canvas.save();
                            canvas.translate((float) child.getLeft(), (float) child.getTop());
                            if (child instanceof ViewGroup) {
                                this.drawChildren((ViewGroup) child, canvas);
                            } else {
                                child.draw(canvas);
                            }
                            canvas.restoreToCount(saveCount);
                        } else {
                            // Image and puzzle views are rendered into their own bitmap and drawn
                            // centered on the canvas size instead of at the child's left and top;
                            // a 1000x800 canvas and a 600x400 child give an offset of (200, 200).
                            Bitmap childBitmap = ViewKt.drawToBitmap(child, Bitmap.Config.ARGB_8888);
                            canvas.drawBitmap(childBitmap, ((float) canvas.getWidth() - (float) childBitmap.getWidth()) / (float) 2, ((float) canvas.getHeight() - (float) childBitmap.getHeight()) / (float) 2, null);
                        }
                    }

                    ++index;
                }
            }
        }

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        PointF position = this.drawPosition;
        // The gap is 3 raw pixels, not dp. The outline rings sit at drawRadius + 3 and drawRadius
        // - 3, and the colored ring is drawn last over their middle, which leaves only thin outer
        // edges showing.
        float gap = (float) 3;
        canvas.drawCircle(position.x, position.y, this.drawRadius + gap, this.whiteStrokePaint);
        position = this.drawPosition;
        canvas.drawCircle(position.x, position.y, this.drawRadius - gap, this.whiteStrokePaint);
        position = this.drawPosition;
        canvas.drawCircle(position.x, position.y, this.drawRadius, this.strokePaint);
        position = this.drawPosition;
        // Four separate arms leave a gap of crossSize around the center so the sampled point stays
        // visible; at density 1 with the center at x 100, the left arm runs from 94 to 98.
        canvas.drawLine(position.x - this.plusRadius, position.y, position.x - this.crossSize, position.y, this.crossPaint);
        position = this.drawPosition;
        canvas.drawLine(position.x + this.crossSize, position.y, position.x + this.plusRadius, position.y, this.crossPaint);
        position = this.drawPosition;
        canvas.drawLine(position.x, position.y - this.plusRadius, position.x, position.y - this.crossSize, this.crossPaint);
        position = this.drawPosition;
        canvas.drawLine(position.x, position.y + this.crossSize, position.x, position.y + this.plusRadius, this.crossPaint);
    }

    // A non-transparent brush pixel wins over the background pixel.
    public final int getColorAt(float x, float y) {
        Bitmap background = this.backgroundBitmap;
        if (background != null) {
            // Coordinates are rounded and clamped to the last pixel, so points outside the bitmap
            // sample its edge: in a 500 px wide bitmap, x = 612.4 rounds to 612 and becomes 499.
            int maxX = background.getWidth() - 1;
            int maxY = background.getHeight() - 1;
            int pixelX = RangesKt.coerceAtMost(maxX, MathKt.roundToInt(x));
            int backgroundColor = background.getPixel(RangesKt.coerceAtLeast(pixelX, 0), RangesKt.coerceAtLeast(RangesKt.coerceAtMost(maxY, MathKt.roundToInt(y)), 0));
            int brushColor = 0;
            Bitmap brush = this.brushBitmap;
            if (brush != null) {
                int brushMaxX = brush.getWidth() - 1;
                int brushMaxY = brush.getHeight() - 1;
                // The brush is clamped to its own size, separately from the background.
                brushColor = brush.getPixel(RangesKt.coerceAtLeast(RangesKt.coerceAtMost(brushMaxX, MathKt.roundToInt(x)), 0), RangesKt.coerceAtLeast(RangesKt.coerceAtMost(brushMaxY, MathKt.roundToInt(y)), 0));
            }
            // Only a pixel value of exactly 0 (fully transparent black) falls through to the
            // background; any other brush value is returned, even a semi-transparent one.
            return brushColor != 0 ? brushColor : backgroundColor;
        }

        return -1;
    }

    public final boolean isDarkColor(int color) {
        // Luminance runs from 0 for black to 1 for white; the 0.75 cutoff also counts mid greys as
        // dark.
        return ColorUtils.calculateLuminance(color) < 0.75D;
    }

    public final void centerDrawPosition() {
        this.drawPosition.x = (float) this.getWidth() / 2.0F;
        this.drawPosition.y = (float) this.getHeight() / 2.0F;
        // Recentring is programmatic, so the listener gets fromUser false.
        this.updateLastColor(false);
    }

    private final void updateLastColor() {
        this.updateLastColor(true);
    }

    private final void updateLastColor(boolean fromUser) {
        // With no background, nothing is recolored, reported or redrawn, so touches before the
        // capture only move the position.
        if (this.backgroundBitmap != null) {
            PointF position = this.drawPosition;
            this.lastColor = this.getColorAt(position.x, position.y);
            this.strokePaint.setColor(this.lastColor);
            this.updatePaintColors();
            SelectColorView.OnSelectColorListener listener = this.onSelectColorListener;
            if (listener != null) {
                // fromUser is true only for touch-driven changes.
                listener.onColorChanged(this, this.lastColor, fromUser);
            }

            this.invalidate();
        }

    }

    public final int getLastColor() {
        return this.lastColor;
    }

    public final void updatePaintColors() {
        // A dark picked color gets a white outline and cross, and a light one gets opaque black
        // (-16777216 is 0xFF000000), so the ring stays readable on any sample.
        if (this.isDarkColor(this.lastColor)) {
            this.whiteStrokePaint.setColor(-1);
            this.crossPaint.setColor(-1);
        } else {
            this.whiteStrokePaint.setColor(-16777216);
            this.crossPaint.setColor(-16777216);
        }

    }

    public static final void applyDrawnBitmaps(SelectColorView view, ViewParent parent, Bitmap bitmap) {
        // Mask 2 selects ARGB_8888 and the null config is ignored; the parent is captured when the
        // posted task runs, not when updateBackgroundBitmap is called.
        view.backgroundBitmap = drawToBitmap2(view, (ViewGroup) parent, null, 2, null);
        view.brushBitmap = bitmap;
        view.updateLastColor(false);
    }

    public final void updateBackgroundBitmap(Bitmap bitmap) {
        AnimUtils.show(this);
        ViewParent parent = this.getParent();
        // If the parent is not a ViewGroup, nothing is captured and the brush bitmap argument is
        // dropped.
        if (parent instanceof ViewGroup) {
            SelectColorView view = this;
            ((ViewGroup) parent).post(() -> applyDrawnBitmaps(view, parent, bitmap));
        }

    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A new size recenters the ring and resamples the color.
        this.centerDrawPosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action;
        if (event != null) {
            action = event.getAction();
        } else {
            // no event: matches none of the actions below
            action = -1;
        }

        // Action 0 is DOWN, 2 is MOVE and 1 is UP; other actions, such as CANCEL, change nothing.
        // DOWN calls onSelectStarted before sampling, so the listener sees the start before the
        // first onColorChanged.
        if (action != 0) {
            if (action != 2) {
                if (action == 1) {
                    // UP moves the ring but does not resample, so lastColor keeps the value from
                    // the last DOWN or MOVE.
                    this.drawPosition.set(RangesKt.coerceAtLeast(RangesKt.coerceAtMost(this.getWidth(), event.getX()), 0.0F), RangesKt.coerceAtLeast(RangesKt.coerceAtMost(this.getHeight(), event.getY()), 0.0F));
                    SelectColorView.OnSelectColorListener listener = this.onSelectColorListener;
                    if (listener != null) {
                        listener.onSelectFinished(this);
                    }

                    this.invalidate();
                }
            } else {
                this.drawPosition.set(RangesKt.coerceAtLeast(RangesKt.coerceAtMost(this.getWidth(), event.getX()), 0.0F), RangesKt.coerceAtLeast(RangesKt.coerceAtMost(this.getHeight(), event.getY()), 0.0F));
                this.updateLastColor();
            }
        } else {
            // Clamping keeps the point within 0 to the view size: with a width of 1080, x 1200
            // becomes 1080 and x -5 becomes 0. getColorAt clamps again to the bitmap's own size.
            this.drawPosition.set(RangesKt.coerceAtLeast(RangesKt.coerceAtMost(this.getWidth(), event.getX()), 0.0F), RangesKt.coerceAtLeast(RangesKt.coerceAtMost(this.getHeight(), event.getY()), 0.0F));
            SelectColorView.OnSelectColorListener listener = this.onSelectColorListener;
            if (listener != null) {
                listener.onSelectStarted(this);
            }

            this.updateLastColor();
        }

        // Returning true for every event keeps MOVE and UP coming after DOWN.
        return true;
    }

    public final Bitmap getBackgroundBitmap() {
        return this.backgroundBitmap;
    }

    public final Bitmap getBrushBitmap() {
        return this.brushBitmap;
    }

    public final float getCrossSize() {
        return this.crossSize;
    }

    public final PointF getDrawPosition() {
        return this.drawPosition;
    }

    public final float getDrawRadius() {
        return this.drawRadius;
    }

    public final SelectColorView.OnSelectColorListener getOnSelectColorListener() {
        return this.onSelectColorListener;
    }

    public final float getPlusRadius() {
        return this.plusRadius;
    }

    public final void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
    }

    public final void setBrushBitmap(Bitmap bitmap) {
        this.brushBitmap = bitmap;
    }

    public final void setCrossSize(float crossSize) {
        this.crossSize = crossSize;
    }

    public final void setDrawPosition(PointF drawPosition) {
        // Touch handling mutates the stored point in place, so a PointF passed here is changed by
        // later touches.
        this.drawPosition = drawPosition;
    }

    public final void setDrawRadius(float drawRadius) {
        this.drawRadius = drawRadius;
    }

    public final void setLastColor(int color) {
        this.lastColor = color;
    }

    public final void setOnSelectColorListener(SelectColorView.OnSelectColorListener listener) {
        this.onSelectColorListener = listener;
    }

    public final void setPlusRadius(float plusRadius) {
        this.plusRadius = plusRadius;
    }


    /**
     * onSelectStarted fires on DOWN and onSelectFinished on UP. onColorChanged fires on each
     * resample, with fromUser true for touches and false for recentring and new bitmaps.
     */
    public interface OnSelectColorListener {

        void onSelectFinished(SelectColorView view);

        void onSelectStarted(SelectColorView view);

        void onColorChanged(SelectColorView view, int color, boolean fromUser);
    }
}

/*
 * Draws a stroke as a trail of solid ovals turned -45 degrees, stamped every minSpacing along a
 * smoothed touch path, and records each stamp as a StrokeStep in the newest StrokeRecord for
 * replay. Each touch point passes through PathSmoother into the PointBuffer, and then flushPoints
 * and drawLastSegment hand points to addPoint. setStrokeSize derives the radii and spacing from a
 * width, and drawStroke switches them to a record's own width during replay.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class CalligraphyBrush extends BrushPattern {

    // ========================================
    // PROPERTIES
    // ========================================

    // Configuration
    public final float spacingDivisor = 20.0f;

    // Stroke radii derived from width
    public float radiusY = 1.0f;
    /**
     * Placeholders; the initializer's setStrokeSize call replaces radiusY, radiusX and minSpacing.
     */
    public float radiusX = 1.0f;
    public float minSpacing = 1.0f;
    public final RectF ovalBounds = new RectF();

    // Path management
    public final PointBuffer path = new PointBuffer();
    public final PathSmoother pathSmoother = new PathSmoother();
    public float minWidth = 20.0f;
    public float maxWidth = 120.0f;

    // Path state
    public float[] lastPoint;

    // ========================================
    // INITIALIZATION
    // ========================================

    {
        // On a 1080-pixel-wide display this gives maxWidth 108, minWidth 18 and width 54, so
        // radiusX 27, radiusY 6.75 and minSpacing 2.7.
        setMaxWidth((float) Resources.getSystem().getDisplayMetrics().widthPixels / 10);
        setMinWidth(getMaxWidth() / 6);
        setCurrentStrokeWidth(getMaxWidth() / 2);
        setStrokeSize(getCurrentStrokeWidth());

        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setDither(true);
        getPaint().setColor(Color.BLUE);
        getPaint().setAntiAlias(true);
    }

    // ========================================
    // PEN CONFIGURATION
    // ========================================

    @Override
    public PenType getPenType() {
        return PenType.CALLIGRAPHY;
    }

    @Override
    public void setStrokeWidth(float pressure) {
        // Pressure is capped at 100, taken as a share of maxWidth and floored at minWidth: with
        // 108 and 18, pressure 50 gives 54, 10 gives 10.8 raised to 18, and 250 gives 108.
        setCurrentStrokeWidth(Math.max(getMinWidth(), Math.min(pressure, 100f) / 100 * getMaxWidth()));
        setStrokeSize(getCurrentStrokeWidth());
    }

    @Override
    public void setColor(int color) {
        getPaint().setColor(color);
        setCurrentColor(color);
    }

    public void setMinWidth(float width) {
        this.minWidth = width;
    }

    public float getMinWidth() {
        return this.minWidth;
    }

    public void setMaxWidth(float width) {
        this.maxWidth = width;
    }

    public float getMaxWidth() {
        return this.maxWidth;
    }

    public final void setStrokeSize(float size) {
        // Size 40 gives radiusX 20, radiusY 5 and minSpacing 2.
        radiusY = size / 8;
        radiusX = size / 2;
        minSpacing = size / spacingDivisor;
    }

    // ========================================
    // RENDERING - DRAW METHODS
    // ========================================

    @Override
    public void drawHistory(Canvas canvas) {
        // Replay uses drawElement, which only reads step centers, so redrawing records no new
        // steps.
        for (StrokeRecord stroke : (ArrayList<StrokeRecord>) getHistory()) {
            drawStroke(stroke, () -> {
                for (StrokeStep element : (Iterable<StrokeStep>) stroke.getPaths()) {
                    renderElement(this, canvas, element);
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void drawStrokes(Canvas canvas) {
        for (StrokeRecord stroke : (ArrayList<StrokeRecord>) getStrokes()) {
            drawStroke(stroke, () -> {
                for (StrokeStep element : (Iterable<StrokeStep>) stroke.getPaths()) {
                    renderElement(this, canvas, element);
                }
                return Unit.INSTANCE;
            });
        }
    }

    public static final void renderElement(CalligraphyBrush brush, Canvas canvas, StrokeStep element) {
        brush.drawElement(canvas, element);
    }

    /**
     * Sends every coordinate pair but the last to addPoint: size 6 flushes the pairs at 0 and 2
     * and leaves the pair at 4 for drawLastSegment, while sizes below 4 flush nothing.
     */
    public final void flushPoints() {
        int size = path.size();
        for (int i = 0; i + 1 < size - 2; i += 2) {
            addPoint(path.points[i], path.points[i + 1]);
        }
    }

    public final void flushOrDot(float x, float y) {
        // The coordinates are copied out because addPoint moves this same array in place; if they
        // are unchanged after flushing, nothing was stamped, so a dot marks the end point.
        float[] lastPointCopy = lastPoint;
        float lastX = lastPointCopy[0];
        float lastY = lastPointCopy[1];

        flushPoints();

        if (lastX == lastPoint[0] && lastY == lastPoint[1]) {
            drawDot(x, y);
        }
    }

    public final void drawDot(float x, float y) {
        getCanvas().rotate(-45f, x, y);

        ovalBounds.left = x - radiusX;
        ovalBounds.top = y - radiusY;
        ovalBounds.right = x + radiusX;
        ovalBounds.bottom = y + radiusY;

        getCanvas().drawOval(ovalBounds, getPaint());

        StrokePosition bounds = new StrokePosition(0.0f, 0.0f);
        StrokeMode phase = StrokeMode.START;
        PointF pointF = new PointF(x, y);
        BrushTransform transform = new BrushTransform(1.0f, -45f, -1, pointF);
        StrokeStep element = new StrokeStep(bounds, phase, transform);

        ((StrokeRecord) CollectionsKt.last(getStrokes())).getPaths().add(element);

        getCanvas().rotate(45f, x, y);
    }

    /**
     * Only the step's center is used; the radii come from the last setStrokeSize call, which
     * drawStroke sets to the record's width.
     */
    public final void drawElement(Canvas canvas, StrokeStep element) {
        PointF position = element.getTransform().getCenter();
        float x = position.x;
        float y = position.y;

        // Rotating about the point and then back turns only this oval and leaves the canvas
        // unrotated for later draws.
        canvas.rotate(-45f, x, y);

        ovalBounds.left = x - radiusX;
        ovalBounds.top = y - radiusY;
        ovalBounds.right = x + radiusX;
        ovalBounds.bottom = y + radiusY;

        canvas.drawOval(ovalBounds, getPaint());

        canvas.rotate(45f, x, y);
    }

    /**
     * The first call only seeds lastPoint; later calls stamp at t = 0, dtx, 2dtx and so on up to
     * 1, one oval per minSpacing along the segment.
     */
    public final void addPoint(float x, float y) {
        if (lastPoint == null) {
            lastPoint = new float[]{x, y};
            return;
        }

        float dx = x - lastPoint[0];
        float dy = y - lastPoint[1];
        float dist = (float) Math.sqrt(dx * dx + (double) dy * dy);

        // Dropped points leave lastPoint in place, so small moves add up until the gap reaches
        // minSpacing; with a positive minSpacing this also keeps dist nonzero for the division
        // below.
        if (dist < minSpacing) {
            return; // Too close to the last point
        }

        float dtx = minSpacing / dist;
        float t = 0.0f;

        while (t <= 1.0f) {
            float px = lastPoint[0] + t * dx;
            float py = lastPoint[1] + t * dy;
            t += dtx;

            getCanvas().rotate(-45f, px, py);

            ovalBounds.left = px - radiusX;
            ovalBounds.top = py - radiusY;
            ovalBounds.right = px + radiusX;
            ovalBounds.bottom = py + radiusY;

            getCanvas().drawOval(ovalBounds, getPaint());

            getCanvas().rotate(45f, px, py);

            StrokePosition bounds = new StrokePosition(0.0f, 0.0f);
            StrokeMode phase = StrokeMode.START;
            PointF pointF = new PointF(px, py);
            BrushTransform transform = new BrushTransform(1.0f, -45f, -1, pointF);
            StrokeStep element = new StrokeStep(bounds, phase, transform);

            ((StrokeRecord) CollectionsKt.last(getStrokes())).getPaths().add(element);
        }

        // t ends one step past the last stamp: spacing 3 from (0,0) to (10,0) stamps at x 0, 3, 6
        // and 9, exits at t 1.2 and moves lastPoint to x 12, keeping the gap even into the next
        // segment.
        lastPoint[0] = lastPoint[0] + dx * t;
        lastPoint[1] = lastPoint[1] + dy * t;
    }

    public final void drawStroke(StrokeRecord stroke, Function0<Unit> block) {
        getPaint().setColor(stroke.getColor());
        setStrokeSize(stroke.getStrokeWidth());

        block.invoke();

        getPaint().setColor(getCurrentColor());
        setStrokeSize(getCurrentStrokeWidth());
    }

    // ========================================
    // INTERACTION - STROKE RECORDING
    // ========================================

    @Override
    public void startStroke(float x, float y) {
        // The record captures the width and color now in effect; later setter calls do not alter
        // it.
        getStrokes().add(new StrokeRecord(
            new ArrayList<>(),
            getCurrentStrokeWidth(),
            getPaint().getColor()
        ));

        beginStroke(x, y);
    }

    public void onMove(float x, float y) {
        continueStroke(x, y);
    }

    @Override
    public void endStroke(float x, float y) {
        // addAll copies references, so history shares the newest record that appendStroke keeps
        // adding steps to.
        getHistory().clear();
        getHistory().addAll(getStrokes());

        appendStroke(x, y);
    }

    // ========================================
    // PATH - POINT MANAGEMENT
    // ========================================

    public final void beginStroke(float x, float y) {
        // Mode 0 starts, 2 continues and 1 ends a stroke, and only mode 1 changes what
        // drawLastSegment does. A null lastPoint makes the first point a seed.
        path.setMode(0);
        lastPoint = null;

        pathSmoother.reset();
        pathSmoother.setMinSpacing(minSpacing);
        path.clear();

        updatePath(x, y);
        drawLastSegment();
    }

    public final void continueStroke(float x, float y) {
        path.setMode(2);

        updatePath(x, y);
        flushPoints();
        drawLastSegment();
    }

    public final void appendStroke(float x, float y) {
        path.setMode(1);

        updatePath(x, y);
        flushPoints();
        drawLastSegment();
    }

    public final void updatePath(float x, float y) {
        path.clear();
        pathSmoother.smooth(x, y, path);
    }

    public final void drawLastSegment() {
        int size = path.size();
        if (size == 0) {
            return;
        }

        float x = path.points[size - 2];
        float y = path.points[size - 1];

        // On stroke end the last point goes to flushOrDot, so a tap with no stamped segment still
        // leaves a dot.
        if (path.getMode() == 1) {
            flushOrDot(x, y);
        } else {
            addPoint(x, y);
        }
    }
}

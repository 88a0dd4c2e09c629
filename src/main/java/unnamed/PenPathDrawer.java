/*
 * Freehand pen drawing on a BrushPattern. startStroke appends a new StrokeRecord and restarts the
 * shared Path, and continueStroke adds smoothed quadratic segments. endStroke draws the path,
 * stores a copy in the last record and copies all strokes into history. drawHistory and
 * drawStrokes replay records, lending each one's width and color to the paint. setColor and
 * setStrokeWidth store pending values and apply them only in mode 1.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public class PenPathDrawer extends BrushPattern {
    /**
     * Last accepted touch point; it becomes the control point of the next curve.
     */
    public float lastX;
    public float lastY;
    public int pointCount;

    @Override
    public PenType getPenType() {
        return PenType.NORMAL;
    }

    /**
     * Sets the record's width and color, runs the callback, then restores the current width and
     * color, so live drawing afterwards is unchanged.
     */
    public void drawStroke(StrokeRecord pointsInfo, float alphaValue, Function0 onDraw) {
        Intrinsics.checkNotNullParameter(pointsInfo, "pointsInfo");
        Intrinsics.checkNotNullParameter(onDraw, "onDraw");
        Paint paint = this.getPaint();
        paint.setStrokeWidth(pointsInfo.getStrokeWidth());
        paint.setColor(pointsInfo.getColor());
        onDraw.invoke();
        paint.setStrokeWidth(this.getCurrentStrokeWidth());
        paint.setColor(this.getCurrentColor());
    }

    @Override
    public void drawHistory(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        this.setCanvas(canvas);
        for (StrokeRecord stroke : (ArrayList<StrokeRecord>) this.getHistory()) {
            // Each saved record gets its own callback bound to this canvas.
            drawStroke(stroke, 1.0F, new DrawSavedStrokes(stroke, this, canvas));
        }
    }

    @Override
    public void drawStrokes(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        this.setCanvas(canvas);
        for (StrokeRecord stroke : (ArrayList<StrokeRecord>) this.getStrokes()) {
            // Replays the strokes list the same way as history.
            drawStroke(stroke, 1.0F, new DrawCurrentStrokes(stroke, this, canvas));
        }
    }

    @Override
    public void startStroke(float x, float y) {
        this.pointCount = 0;
        this.getPath().reset();
        this.getPath().moveTo(x, y);
        ArrayList<StrokeRecord> strokes = this.getStrokes();
        ArrayList pointList = new ArrayList();
        float strokeWidth = this.getCurrentStrokeWidth();
        Paint colorPaint = this.getBorderPaint();
        if (colorPaint == null) {
            colorPaint = this.getPaint();
        }
        // The record takes its color from the border paint when there is one, else from the main
        // paint.
        strokes.add(new StrokeRecord(pointList, strokeWidth, colorPaint.getColor()));
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    public void continueStroke(float x, float y) {
        float dx = Math.abs(x - this.lastX);
        float dy = Math.abs(y - this.lastY);
        // Example: with tolerance 4, a move from (10,10) to (12,13) is ignored; to (15,10) it adds
        // a curve controlled by (10,10) ending at (12.5,10).
        if (dx >= this.getTouchTolerance() || dy >= this.getTouchTolerance()) {
            this.getPath().quadTo(this.lastX, this.lastY, (x + this.lastX) / 2.0f, (y + this.lastY) / 2.0f);
            this.lastX = x;
            this.lastY = y;
        }
    }

    @Override
    public void endStroke(float x, float y) {
        // Needs a prior startStroke, because the last record of strokes receives the copied path,
        // and last throws on an empty list.
        this.getPath().lineTo(x, y);
        if (this.getBorderPaint() != null) {
            this.getCanvas().drawPath(this.getPath(), getBorderPaint());
        }

        // Draws on the canvas stored by setCanvas, such as the one drawHistory or drawStrokes
        // passed.
        this.getCanvas().drawPath(this.getPath(), getPaint());
        ((StrokeRecord) CollectionsKt.last(this.getStrokes())).getPaths().add(new Path());
        ((Path) CollectionsKt.last(((StrokeRecord) CollectionsKt.last(this.getStrokes())).getPaths())).set(this.getPath());
        // History is replaced by the full strokes list, so it matches strokes after each finished
        // stroke.
        ArrayList drawnPoints = this.getHistory();
        drawnPoints.clear();
        this.getHistory().addAll(this.getStrokes());
        // Reset so onDraw shows no live path until the next stroke.
        this.getPath().reset();
        // Reapplies pending width and color through the setters, which still take effect only in
        // mode 1.
        this.setStrokeWidth(this.getPendingStrokeWidth());
        this.setColor(this.getPendingColor());
    }

    public PenPathDrawer() {
        // Example: a 1080 px wide screen gives max 108, min max(1 dp, 10.8) and current width 54.
        this.setMaxStrokeWidth((float) Resources.getSystem().getDisplayMetrics().widthPixels / (float)10);
        this.setMinStrokeWidth(Math.max(AnimUtils.dpToPx(1.0F), this.getMaxStrokeWidth() / (float)10));
        this.setCurrentStrokeWidth(this.getMaxStrokeWidth() / 2);
        Paint paint = this.getPaint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(this.getCurrentColor());
        paint.setStyle(Paint.Style.STROKE);
        Paint.Join strokeJoin = Paint.Join.ROUND;
        paint.setStrokeJoin(strokeJoin);
        Paint.Cap strokeCap = Paint.Cap.ROUND;
        paint.setStrokeCap(strokeCap);
        paint.setStrokeWidth(this.getCurrentStrokeWidth());
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Paint borderPaint = this.getBorderPaint();

        if (borderPaint != null) {
            canvas.drawPath(this.getPath(), borderPaint);
        }

        canvas.drawPath(this.getPath(), this.getPaint());
    }

    @Override
    public void setColor(int value) {
        this.setPendingColor(value);
        // In other modes the color only waits as pending, used by a later call made in mode 1.
        if (this.getMode() == 1) {
            this.getPaint().setColor(value);
            setCurrentColor(value);
            setPendingColor(value);
        }
    }

    @Override
    public void setStrokeWidth(float value) {
        this.setPendingStrokeWidth(value);
        if (this.getMode() == 1) {
            // Example: with max 108, value 50 gives 54; 150 is capped at 100 and gives 108; 5
            // gives 5.4, raised to the minimum width.
            this.setCurrentStrokeWidth(Math.max(this.getMinStrokeWidth(), Math.min(value, 100.0F) / 100.0F * this.getMaxStrokeWidth()));
            Paint paint = this.getPaint();
            paint.setStrokeWidth(this.getCurrentStrokeWidth());
        }
    }
}

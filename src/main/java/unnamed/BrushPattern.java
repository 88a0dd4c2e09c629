package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of every brush BrushDrawView draws with. The view passes touches to onTouchDown, onTouchMove
 * and onTouchUp, which keep the touch state in mode (0 down, 2 move, 1 up, as MotionEvent's
 * actions) and call the brush's startStroke, continueStroke and endStroke. A brush draws into the
 * canvas set with setCanvas and keeps each finished stroke in strokes, so BrushStack can draw it
 * again after an undo. Colour and width asked for while a stroke is running wait in the pending
 * values until the stroke ends.
 */
public abstract class BrushPattern {
    private final Paint paint = new Paint();
    private Paint borderPaint;
    private Canvas canvas = new Canvas();
    private final Path path = new Path();
    private final ArrayList<StrokeRecord> strokes = new ArrayList<>();
    private ArrayList<StrokeRecord> history = new ArrayList<>();
    private int mode = 1;
    private int currentColor = Color.BLACK;
    private int pendingColor = Color.BLACK;
    // Widths are asked for as a percent (0..100) of the brush's maximum width.
    private float currentStrokeWidth = 1.0f;
    private float pendingStrokeWidth = 50.0f;
    private float minStrokeWidth = 1.0f;
    private float maxStrokeWidth = 100.0f;
    private final float touchTolerance = 4.0f;

    public abstract PenType getPenType();

    public abstract void setColor(int color);

    public abstract void setStrokeWidth(float width);

    public abstract void startStroke(float x, float y);

    public abstract void continueStroke(float x, float y);

    public abstract void endStroke(float x, float y);

    /**
     * Draws the strokes of the list strokes onto canvas.
     */
    public abstract void drawStrokes(Canvas canvas);

    /**
     * Draws the strokes of the list history onto canvas.
     */
    public abstract void drawHistory(Canvas canvas);

    public final void onTouchDown(float x, float y) {
        this.mode = 0;
        startStroke(x, y);
    }

    public final void onTouchMove(float x, float y) {
        this.mode = 2;
        continueStroke(x, y);
    }

    public final void onTouchUp(float x, float y) {
        this.mode = 1;
        endStroke(x, y);
    }

    /**
     * Draws what is not yet in the canvas (the stroke in progress) onto the view.
     */
    public void onDraw(Canvas canvas) {
    }

    /**
     * Draws one recorded stroke again onto canvas, through the brush's own drawHistory.
     */
    public final void replay(Canvas canvas, StrokeRecord record) {
        ArrayList<StrokeRecord> saved = this.history;
        this.history = new ArrayList<>(Collections.singletonList(record));
        drawHistory(canvas);
        this.history = saved;
    }

    /**
     * Forgets every stroke, for a drawing that was reset or baked into the picture.
     */
    public void reset() {
        this.strokes.clear();
        this.history.clear();
        this.path.reset();
        this.mode = 1;
    }

    /**
     * Whether a stamping brush places its bitmaps in list order.
     */
    public boolean isSequential() {
        return false;
    }

    /**
     * Whether the brush was built from these bitmap paths.
     */
    public boolean matchesPath(List items) {
        return false;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final Paint getBorderPaint() {
        return this.borderPaint;
    }

    public final void setBorderPaint(Paint paint) {
        this.borderPaint = paint;
    }

    public final Canvas getCanvas() {
        return this.canvas;
    }

    public final void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public final Path getPath() {
        return this.path;
    }

    public final float getTouchTolerance() {
        return this.touchTolerance;
    }

    public final ArrayList<StrokeRecord> getStrokes() {
        return this.strokes;
    }

    public final ArrayList<StrokeRecord> getHistory() {
        return this.history;
    }

    public final int getMode() {
        return this.mode;
    }

    public final int getCurrentColor() {
        return this.currentColor;
    }

    public final void setCurrentColor(int color) {
        this.currentColor = color;
    }

    public final int getPendingColor() {
        return this.pendingColor;
    }

    public final void setPendingColor(int color) {
        this.pendingColor = color;
    }

    public final float getCurrentStrokeWidth() {
        return this.currentStrokeWidth;
    }

    public final void setCurrentStrokeWidth(float width) {
        this.currentStrokeWidth = width;
    }

    public final float getPendingStrokeWidth() {
        return this.pendingStrokeWidth;
    }

    public final void setPendingStrokeWidth(float width) {
        this.pendingStrokeWidth = width;
    }

    public final float getMinStrokeWidth() {
        return this.minStrokeWidth;
    }

    public final void setMinStrokeWidth(float width) {
        this.minStrokeWidth = width;
    }

    public final float getMaxStrokeWidth() {
        return this.maxStrokeWidth;
    }

    public final void setMaxStrokeWidth(float width) {
        this.maxStrokeWidth = width;
    }
}

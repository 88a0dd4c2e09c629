package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.view.MotionEvent;

import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

import unnamed.BrushPattern;
import unnamed.CalligraphyBrush;
import unnamed.PenPathDrawer;
import unnamed.StrokeRecord;

/**
 * One freehand stroke and the brush it is drawn with. The canvas view feeds it the touches of one
 * stroke through onTouch and draws it on every frame with onDrawBrush. The stroke itself is drawn
 * by a pen of the app's brush engine (unnamed.BrushPattern): the plain path pen here, another pen
 * or another paint in each brush style. Widths are in pixels; the alpha is applied to the colour.
 * As a bare Drawing it also carries a picked brush's settings (type, colour, width, radius, alpha).
 */
public class Drawing {
    private final Canvas offscreen = new Canvas();
    protected BrushPattern pen;
    private int color = 0xFF000000;
    private float strokeWidth = 10f;
    private float radius = 10f;
    private int alpha = 255;
    private int brushType;
    private Paint.Cap brushCap = Paint.Cap.ROUND;

    public Drawing() {
        this(BrushPreset.ID_BASIC_1);
    }

    protected Drawing(int brushType) {
        this.brushType = brushType;
    }

    /** The engine's pen drawing this style; the plain smoothed path pen unless a style says else. */
    protected BrushPattern createPen() {
        return new PenPathDrawer();
    }

    /** Sets the style's own paint effects on the pen's paint, after colour, width and alpha. */
    protected void stylePaint(Paint paint) {
    }

    /** Stamps shape along the stroke every advance pixels, filled with the paint. */
    protected static void stamp(Paint paint, Path shape, float advance, PathDashPathEffect.Style style) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(new PathDashPathEffect(shape, Math.max(1f, advance), 0f, style));
    }

    /** A triangle of the given size centred on the origin, pointing along the x axis. */
    protected static Path triangle(float size) {
        Path path = new Path();
        path.moveTo(size / 2, 0f);
        path.lineTo(-size / 2, -size / 2);
        path.lineTo(-size / 2, size / 2);
        path.close();
        return path;
    }

    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pen = createPen();
                pen.setCanvas(offscreen);
                applySettings();
                pen.onTouchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pen != null) {
                    pen.onTouchMove(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pen != null) {
                    pen.onTouchUp(x, y);
                    // The pen takes back its plain colour and width when a stroke ends.
                    stylePaint(pen.getPaint());
                }
                break;
            default:
                break;
        }
    }

    private void applySettings() {
        int argb = (alpha << 24) | (color & 0x00FFFFFF);
        if (pen instanceof CalligraphyBrush) {
            CalligraphyBrush brush = (CalligraphyBrush) pen;
            brush.setMaxWidth(100f);
            brush.setMinWidth(1f);
        } else {
            pen.setMaxStrokeWidth(100f);
            pen.setMinStrokeWidth(1f);
        }
        // The engine takes widths as a percent of its maximum, here 100 px.
        pen.setStrokeWidth(strokeWidth);
        pen.setColor(argb);
        Paint paint = pen.getPaint();
        paint.setStrokeCap(brushCap);
        stylePaint(paint);
    }

    /** Draws the finished part of the stroke and the part still under the finger. */
    public void onDrawBrush(Canvas canvas) {
        if (pen == null) {
            return;
        }
        if (pen instanceof PenPathDrawer) {
            // The finished path with this brush's paints (the engine would redraw it plain).
            for (StrokeRecord stroke : pen.getStrokes()) {
                for (Object path : stroke.getPaths()) {
                    if (pen.getBorderPaint() != null) {
                        canvas.drawPath((Path) path, pen.getBorderPaint());
                    }
                    canvas.drawPath((Path) path, pen.getPaint());
                }
            }
        } else {
            pen.drawStrokes(canvas);
        }
        pen.onDraw(canvas);
        // The engine keeps the last canvas it drew on; it is pointed away from the view's.
        pen.setCanvas(offscreen);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getStrokeWidth() {
        return (int) strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getBrushType() {
        return brushType;
    }

    public void setBrushType(int brushType) {
        this.brushType = brushType;
    }

    public void setBrushCap(Paint.Cap cap) {
        this.brushCap = cap;
    }
}

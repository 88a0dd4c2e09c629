package com.obrerex.drawonphotolib.genericbrushstyles;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.obrerex.drawonphotolib.brushstyles.BrushPreset;

import java.util.ArrayList;
import java.util.List;

/**
 * The freehand strokes over a canvas view (the free grids' and the PIP blur's), made as the grid
 * collage's canvas makes them: each stroke gets a new brush of the style last picked, with its
 * colour and width, the radius for the circle brush and the alpha for the gradient, neon, dash,
 * triangle and Special_Brush_2 brushes; undo and redo.
 */
public class BrushStrokes {

    private final View mView;
    private final List<Drawing> mListDrawing = new ArrayList<>();
    private final List<Drawing> undonePaths = new ArrayList<>();
    private Drawing mDrawing;
    private int mBrushType, color, strokeWidth, alpha;
    private float radius;

    public BrushStrokes(View view) {
        mView = view;
    }

    /** Draws a stroke with the touch, as long as the finger is down. */
    public void onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDrawing = newBrush();
                mDrawing.onTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrawing != null) {
                    mDrawing.onTouch(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDrawing != null) {
                    mListDrawing.add(mDrawing);
                    undonePaths.clear();
                    mDrawing.onTouch(ev);
                    mDrawing = null;
                }
                break;
            default:
                break;
        }
        mView.invalidate();
    }

    /** The strokes, the one being drawn last. */
    public void draw(Canvas canvas) {
        for (Drawing drawing : mListDrawing) {
            drawing.onDrawBrush(canvas);
        }
        if (mDrawing != null) {
            mDrawing.onDrawBrush(canvas);
        }
    }

    /** A new stroke of the brush last picked. */
    private Drawing newBrush() {
        Drawing drawing;
        boolean takesAlpha = false;
        switch (mBrushType) {
            case BrushPreset.ID_THICK_BRUSH: drawing = new ThickBrushGenericClass(); break;
            case BrushPreset.ID_SLICED_BRUSH: drawing = new SlicedGenericClass(); break;
            case BrushPreset.ID_TRIANGLE_RANDOM: drawing = new TrianglePathEffectGenericClass(); break;
            case BrushPreset.ID_MULTIPLE_STROKE_BRUSH: drawing = new MultipleStrokeGenericClass(); break;
            case BrushPreset.ID_STAR: drawing = new StarEffectGenericClass(mView.getWidth(), mView.getHeight()); break;
            case BrushPreset.ID_HEART: drawing = new HeartEffectGenericClass(mView.getWidth(), mView.getHeight()); break;
            case BrushPreset.ID_CIRCLE:
                drawing = new GenericCircleEffectClass();
                drawing.setRadius(radius);
                break;
            case BrushPreset.ID_BASIC_2: drawing = new Basic2View(); break;
            case BrushPreset.ID_BASIC_3: drawing = new Basic3View(); break;
            case BrushPreset.ID_BASIC_4: drawing = new Basic4View(); break;
            case BrushPreset.ID_BASIC_5: drawing = new Basic5View(); break;
            case BrushPreset.ID_RAINBOW: drawing = new RainbowView(); break;
            case BrushPreset.ID_GRADIENT: drawing = new GradientBrush(); takesAlpha = true; break;
            case BrushPreset.ID_NEON: drawing = new NeonBrush(); takesAlpha = true; break;
            case BrushPreset.ID_DASH: drawing = new DashBrush(); takesAlpha = true; break;
            case BrushPreset.ID_TRIANGLE: drawing = new TriangleBrush(); takesAlpha = true; break;
            case BrushPreset.ID_SPECIAL_2:
                drawing = new Special_Brush_2(mView.getContext());
                drawing.setBrushCap(Paint.Cap.ROUND);
                takesAlpha = true;
                break;
            default: drawing = new Basic1View(); break;
        }
        drawing.setColor(color);
        drawing.setStrokeWidth(strokeWidth);
        if (takesAlpha) {
            drawing.setAlpha(alpha);
        }
        return drawing;
    }

    /** Takes the picked brush's settings; each stroke then gets a brush of its own. */
    public void setDrawingObject(Object drawing) {
        Drawing brush = (Drawing) drawing;
        color = brush.getColor();
        strokeWidth = brush.getStrokeWidth();
        radius = brush.getRadius();
        alpha = brush.getAlpha();
        mBrushType = brush.getBrushType();
    }

    public void setDrawColor(int color) {
        this.color = color;
        mView.invalidate();
    }

    public void onClickUndo() {
        if (mListDrawing.size() > 0) {
            undonePaths.add(mListDrawing.remove(mListDrawing.size() - 1));
            mView.invalidate();
        }
    }

    public void onClickRedo() {
        if (undonePaths.size() > 0) {
            mListDrawing.add(undonePaths.remove(undonePaths.size() - 1));
            mView.invalidate();
        }
    }
}

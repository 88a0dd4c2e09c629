/*
 * Draws and edits a photo collage: a centered base bitmap, grid blocks holding photos, stickers
 * and text objects, and freehand brush strokes, all clipped to a frame rectangle. Touches go one
 * of two ways. In freehand mode onTouchEvent builds one Drawing per stroke and keeps finished
 * strokes on an undo list with a redo list. Otherwise handleCommonTouch chooses between resizing
 * the selected block by its control points and handing the event to the CustomTouch controller,
 * which calls back through the CommonListener methods to find, read and move objects. Dropping a
 * dragged block on another block swaps their bitmaps and URLs, and callers add objects with init
 * or initStickerOrText before loading them through the load methods.
 */
package com.obrerex.fotogrids.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obrerex.drawonphotolib.brushstyles.BrushPreset;
import com.obrerex.drawonphotolib.genericbrushstyles.Basic1View;
import com.obrerex.drawonphotolib.genericbrushstyles.Basic2View;
import com.obrerex.drawonphotolib.genericbrushstyles.Basic3View;
import com.obrerex.drawonphotolib.genericbrushstyles.Basic4View;
import com.obrerex.drawonphotolib.genericbrushstyles.Basic5View;
import com.obrerex.drawonphotolib.genericbrushstyles.DashBrush;
import com.obrerex.drawonphotolib.genericbrushstyles.Drawing;
import com.obrerex.drawonphotolib.genericbrushstyles.GenericCircleEffectClass;
import com.obrerex.drawonphotolib.genericbrushstyles.GradientBrush;
import com.obrerex.drawonphotolib.genericbrushstyles.HeartEffectGenericClass;
import com.obrerex.drawonphotolib.genericbrushstyles.MultipleStrokeGenericClass;
import com.obrerex.drawonphotolib.genericbrushstyles.NeonBrush;
import com.obrerex.drawonphotolib.genericbrushstyles.RainbowView;
import com.obrerex.drawonphotolib.genericbrushstyles.SlicedGenericClass;
import com.obrerex.drawonphotolib.genericbrushstyles.Special_Brush_2;
import com.obrerex.drawonphotolib.genericbrushstyles.StarEffectGenericClass;
import com.obrerex.drawonphotolib.genericbrushstyles.ThickBrushGenericClass;
import com.obrerex.drawonphotolib.genericbrushstyles.TriangleBrush;
import com.obrerex.drawonphotolib.genericbrushstyles.TrianglePathEffectGenericClass;
import com.obrerex.fotogrids.view.CustomTouch.PointInfo;
import com.obrerex.fotogrids.view.ImageObject.PositionAndScale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements CustomTouch.CommonListener so that the controller held in multiTouchController can
 * query and move the objects kept here.
 */
@SuppressLint("NewApi")
public class StickerView extends View implements CustomTouch.CommonListener {

    public Paint drawPaint;
    public String mUrl;
    public boolean isSaveClicked;
    private Context mContext;
    private int cornerAngle;
    private int padding;
    /**
     * Layer entries with thumbnails; rearrange and delete keep their positions in step with the
     * block positions in mImages.
     */
    private ArrayList<Layer> mLayers = new ArrayList<Layer>();
    /**
     * Grid blocks in draw order: index 0 is drawn first, so later blocks cover earlier ones, and
     * hit-testing walks the list backwards to find the topmost block.
     */
    private ArrayList<GridBlockInfo> mImages = new ArrayList<GridBlockInfo>();

    /**
     * Holds both TextObject and ImageObject entries; onDraw casts anything that is not a
     * TextObject to ImageObject, so only those two types may be added.
     */
    private ArrayList<Object> mStickersAndText = new ArrayList<Object>();

    /**
     * Created with this view as its listener, so its callbacks arrive in the CommonListener
     * methods below.
     */
    private CustomTouch multiTouchController = new CustomTouch(this);
    /**
     * Last touch state reported by the controller; printOnScreen reads it.
     */
    private CustomTouch.PointInfo currTouchPoint = new CustomTouch.PointInfo();

    /**
     * While true, onDraw overlays circles at up to two touch points taken from currTouchPoint.
     */
    private boolean mShowDebugInfo = true;

    /**
     * Bit flags tested against mUIMode in getPositionAndScale: mode 0 sets neither flag, mode 1
     * sets rotate, and mode 2 sets anisotropic scale.
     */
    private static final int UI_MODE_ROTATE = 1;
    private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
    private Bitmap mbitmap;
    /**
     * Cycled through 0, 1 and 2 by trackballClicked; it starts at rotation with uniform scale.
     */
    private int mUIMode = UI_MODE_ROTATE;
    private Paint mPaint = new Paint();
    private ClickListener mListener;
    /**
     * When true, touches move the grabbed control point of selectedBlock instead of going to the
     * multitouch controller.
     */
    private boolean isResizeMode = false;
    /**
     * Block chosen by the last long press or double tap, or null when that touch hit no block; its
     * four control points are the resize handles.
     */
    private GridBlockInfo selectedBlock;
    /**
     * Last touch position in whole pixels during a resize; each MOVE offsets the handle by the
     * distance from this point.
     */
    int lastX, lastY;
    private List<ControlPoint> selectedControlPoints;
    private ControlPoint selectedControlPoint;
    /**
     * Grid block last moved by the controller; on ACTION_UP it is tested for a drop onto another
     * block and then cleared.
     */
    private GridBlockInfo draggingObject;
    /**
     * Redo stack holding strokes taken off mListDrawing by undo; finishing a new stroke clears it.
     */
    private ArrayList<Drawing> undonePaths = new ArrayList<Drawing>();

    /**
     * Finished brush strokes, drawn in list order after the zoomed content.
     */
    private List<Drawing> mListDrawing = new ArrayList<>();
    /**
     * Path built by the onTouchDown and onTouchMove helpers and drawn with drawPaint on every
     * onDraw.
     */
    public Path path = new Path();
    private int drawColor = Color.WHITE;
    private int strokeWidth = 10;
    private float mOldX;
    private float mOldY;
    /**
     * Clip for everything onDraw draws; it starts as an empty rectangle, so that content stays
     * hidden until setFrameClipRect supplies a real one.
     */
    private RectF rectFrameClip = new RectF();
    /**
     * Smallest width and height, in view pixels, that a block may reach while it is being resized.
     */
    private float minimumWidth = 50;
    private float minimumHeight = 50;
    /**
     * Zoom applied around the view center to the base bitmap, blocks, stickers and text, but not
     * to brush strokes.
     */
    private float scaleFactore = 1.0f;
    private BitmapDrawable drawableTexture;
    private boolean isFreHandDrawMode;

    /**
     * Stroke in progress; null between strokes and after setDrawingObject.
     */
    private Drawing mDrawing;
    /**
     * Brush settings copied from the template in setDrawingObject and applied to each new stroke
     * on ACTION_DOWN.
     */
    private int mBrushType, color;
    private float radius;
    private int alpha;

    /**
     * Chains to the two-argument constructor, then sets a black background; the chained
     * constructors set the layer type as well.
     */
    public StickerView(Context context) {
        this(context, null);

        mContext = context;
        if (Build.VERSION.SDK_INT >= 11) {
            // Renders this view through a software layer; setLayerType exists only from API level
            // 11, which is why the version check is needed.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }
        setBackgroundColor(Color.BLACK);


    }

    /**
     * Used when the view is inflated from XML; chains to the three-argument constructor with
     * default style 0.
     */
    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;

        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // drawPaint has to exist before onDraw, setDrawColor or setBrushSize use it, so it is
        // built here.
        initDrawingPaint();
    }

    /**
     * Draws the tiled texture within the bounds last set by setDrawableTextureBounds, and draws
     * nothing when no texture has been set.
     */
    private void drawTexture(Canvas canvas) {
        if (drawableTexture != null) {
            drawableTexture.draw(canvas);
        }
    }

    /**
     * Only stores the value; it takes effect on the next onDraw, and the texture bounds are not
     * recomputed until setTexture runs again.
     */
    public void setScaleFactor(float scaleX) {
        this.scaleFactore = scaleX;
    }

    /**
     * @param imgRes - bitmap tiled over the view
     */
    public void setTexture(Bitmap imgRes) {
        // With REPEAT on both axes, the bitmap tiles to fill whatever bounds are set.
        drawableTexture = new BitmapDrawable(getResources(), imgRes);
        drawableTexture.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // Bounds come from the current size, so a call made before layout, while width and height
        // are still 0, gives empty bounds.
        setDrawableTextureBounds();
    }

    /**
     * Shrinks the view rectangle about its center by the inverse of the zoom. Example: a 1000 by
     * 800 view at scale 2 maps to 250,200 through 750,600.
     */
    private void setDrawableTextureBounds() {
        if (drawableTexture != null) {
            RectF r = new RectF(0, 0, getWidth(), getHeight());

            Matrix m = new Matrix();
            m.postScale(1 / scaleFactore, 1 / scaleFactore, r.centerX(),
                    r.centerY());
            m.mapRect(r);
            drawableTexture.setBounds((int) r.left, (int) r.top, (int) r.right,
                    (int) r.bottom);

        }
    }

    /**
     * Tests the selected block's handles in order 1 to 4 and returns the first that reports a hit
     * at the event point; returns null when nothing is selected or no handle is hit.
     */
    private ControlPoint getTouchPoint(MotionEvent event) {

        if (selectedBlock != null) {
            if (selectedBlock.controlPoint1.isTouch(event.getX(), event.getY())) {
                return selectedBlock.controlPoint1;
            } else if (selectedBlock.controlPoint2.isTouch(event.getX(),
                    event.getY())) {
                return selectedBlock.controlPoint2;
            } else if (selectedBlock.controlPoint3.isTouch(event.getX(),
                    event.getY())) {
                return selectedBlock.controlPoint3;
            } else if (selectedBlock.controlPoint4.isTouch(event.getX(),
                    event.getY())) {
                return selectedBlock.controlPoint4;
            }
        }
        return null;
    }

    /**
     * Runs before the resize or multitouch handling on every event outside freehand mode, and
     * decides which of the two receives it.
     */
    private void handleCommonTouch(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // A handle hit on DOWN starts a resize that lasts until the next DOWN, because only
            // DOWN changes isResizeMode here.
            selectedControlPoint = getTouchPoint(ev);
            if (selectedControlPoint != null) {
                isResizeMode = true;
            } else {
                isResizeMode = false;
                // A DOWN that misses every handle deactivates all blocks and reports a long click
                // with null, which clears selectedBlock and tells the listener that nothing is
                // selected.
                deActivateAllItems();
                onLongClick(null, null);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (draggingObject != null) {
                // The drop point is truncated to whole pixels before it is tested against block
                // boundaries.
                detectExchangeBlock(draggingObject, (int) ev.getX(),
                        (int) ev.getY());
                draggingObject = null;
            }
        }
    }

    /**
     * Builds the drawPaint path: actions other than UP and MOVE, such as DOWN, restart the path
     * and then fall through to add a segment; MOVE adds a segment; UP adds nothing.
     */
    private void handleFreeHandDrawing(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            default:
                onTouchDown(ev);
            case MotionEvent.ACTION_MOVE:
                onTouchMove(ev);
                break;

        }
        onTouchUp(ev);
    }

    /**
     * Rebuilding drawPaint here makes each new path use the current strokeWidth and drawColor.
     */
    private void onTouchDown(MotionEvent ev) {
        initDrawingPaint();
        path.reset();
        path.moveTo(ev.getX(), ev.getY());
        mOldX = ev.getX();
        mOldY = ev.getY();
    }

    /**
     * Smooths the line with a quadratic curve whose control point is the previous touch and whose
     * end is the midpoint. Example: moving from 0,0 to 10,20 calls quadTo(0, 0, 5, 10).
     */
    private void onTouchMove(MotionEvent ev) {

        float mX = ev.getX();
        float mY = ev.getY();
        float cX = (mX + mOldX) / 2;
        float cY = (mY + mOldY) / 2;
        path.quadTo(mOldX, mOldY, cX, cY);
        mOldX = mX;
        mOldY = mY;
    }

    private void onTouchUp(MotionEvent event) {
    }

    private void initDrawingPaint() {

        drawPaint = new Paint();
        drawPaint.setStrokeWidth(strokeWidth);
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setColor(drawColor);
    }

    /**
     * Moves the grabbed handle by the distance since the last event, then reverses the move if the
     * block would overlap another block or become too small. Example: with lastX at 100, a MOVE at
     * 110 offsets the handle by 10; if that leaves a width under 50, an offset of -10 restores it.
     * Always consumes the event.
     */
    private boolean handleResize(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                selectedControlPoint.offsetControlPoint(ev.getX() - lastX,
                        ev.getY() - lastY);

                selectedBlock.updateBlock();
                if (isResizeInvalid(selectedBlock)) {
                    selectedControlPoint.offsetControlPoint(-(ev.getX() - lastX),
                            -(ev.getY() - lastY));
                    selectedBlock.updateBlock();
                }
                // Updated even when the move was reversed, so the next offset is measured from the
                // finger rather than from the handle.
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_DOWN:
                // DOWN only records the start point; selectedControlPoint was already chosen in
                // handleCommonTouch.
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * True when any other block's boundary intersects this one, or when this block is below the
     * minimum width or height. Because the size test sits inside the loop, an empty mImages
     * returns false.
     */
    private boolean isResizeInvalid(GridBlockInfo selectedBlock) {
        for (GridBlockInfo b : mImages) {
            if (selectedBlock != b && RectF
                    .intersects(b.rectBoundry, selectedBlock.rectBoundry) ||
                    ((selectedBlock.rectBoundry).width() < minimumWidth ||
                            (selectedBlock.rectBoundry).height() < minimumHeight
                    )
                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fits the bitmap to cover the block boundary and centers it there. The scale first matches
     * the width; if the height then falls short, it matches the height instead. Example: a 300 by
     * 200 boundary with a 600 by 200 bitmap gives 0.5 first, 100 is under 200, so the scale
     * becomes 1.0 and the width overflows.
     */
    private void loadGridBlockInfo(Resources resources, GridBlockInfo selectedBlock) {
        RectF r = selectedBlock.getRectBoundry();
        float addx = selectedBlock.getBitmap().getWidth();
        float addy = selectedBlock.getBitmap().getHeight();

        float scale = r.width() / addx;
        if (addy * scale < r.height()) {
            scale = r.height() / addy;
        }
        selectedBlock.firstLoad = true;
        selectedBlock.load(resources, r.centerX(), r.centerY(), scale);

    }

    public void deActivateAllItems() {
        for (GridBlockInfo i : mImages) {
            i.setActive(false);
        }
    }

    public int getCornerAngle() {
        return cornerAngle;
    }

    /**
     * Sets the stored padding to 0 without touching any block, so the next setBlockPadding adds
     * its full value to each block's current padding.
     */
    public void resetPadding() {
        padding = 0;

    }

    /**
     * Applies the change from the old view angle to every block, so differences between blocks
     * survive. Example: with the view angle at 10 and a block at 15, a new angle of 20 puts the
     * block at 25.
     */
    public void setCornerAngle(int angle) {
        int prevAngle = cornerAngle;
        for (int i = 0; i < mImages.size(); i++) {
            if (mImages.get(i) instanceof GridBlockInfo) {
                mImages.get(i).setCornerAngle(
                        mImages.get(i).getCornerAngle() + (angle - prevAngle));
            }
        }
        cornerAngle = angle;
    }

    public int getBlockPadding() {
        return padding;
    }

    /**
     * Adds the change in padding to each block's own padding. Example: going from 4 to 10 gives a
     * diff of 6, so a block at padding 7 becomes 13.
     */
    public void setBlockPadding(int padding) {

        int prevPadding = this.padding;
        int diff = padding - prevPadding;
        Log.e("pad", String.valueOf(diff) + " " + padding + " " + prevPadding);
        for (int i = 0; i < mImages.size(); i++) {
            if (mImages.get(i) instanceof GridBlockInfo) {
                mImages.get(i).setPadding(mImages.get(i).getPadding() + diff);
            }
        }
        this.padding = padding;
    }

    public boolean isResizeMode() {
        return isResizeMode;
    }

    public void setResizeMode(boolean isResizeMode) {
        this.isResizeMode = isResizeMode;
    }

    /**
     * Replaces the listener; onLongClick and onDoubleTap call it without a null check, so it must
     * be set before the first touch.
     */
    public void setOnLongClickListener(ClickListener listener) {
        mListener = listener;
    }

    // Event when Hold long in a object
    public void onLongClick(Object obj, CustomTouch.PointInfo info) {
        // Anything that is not a block, whether sticker, text or null, clears selectedBlock so
        // that no resize handles apply.
        if (obj instanceof GridBlockInfo) {
            selectedBlock = (GridBlockInfo) obj;
        } else {
            selectedBlock = null;
        }
        mListener.onClickListener(obj, info);
    }

    /**
     * Uses the same selection rule as onLongClick, then reports a double tap.
     */
    public void onDoubleTap(Object selectedObject, PointInfo touchPoint) {
        if (selectedObject instanceof GridBlockInfo) {
            selectedBlock = (GridBlockInfo) selectedObject;
        } else {
            selectedBlock = null;
        }
        mListener.onDoubletapListener(selectedObject, touchPoint);

    }

    /**
     * Callbacks receive the object under the touch, or null from the DOWN handled in
     * handleCommonTouch.
     */
    public interface ClickListener {
        void onClickListener(Object obj, CustomTouch.PointInfo info);

        void onDoubletapListener(Object obj, PointInfo info);
    }

    /**
     * Draws in this order: the tiled texture without zoom; then, under the zoom, the centered base
     * bitmap, the grid blocks, and the stickers and text in list order; then, without zoom, the
     * brush strokes, the stroke in progress, the drawPaint path and the debug overlay. All of this
     * stays inside the frame clip.
     */
    @Override
    protected void onDraw(Canvas super_canvas) {



            super.onDraw(super_canvas);
            // This outer save pairs with the final restore and removes the frame clip.
            super_canvas.save();
            super_canvas.clipRect(rectFrameClip);

            drawTexture(super_canvas);
            // This inner save pairs with the restore after stickers and text, which ends the zoom
            // before any strokes are drawn.
            super_canvas.save();
            super_canvas.scale(scaleFactore, scaleFactore,
                    super_canvas.getWidth() / 2, super_canvas.getHeight() / 2);
            if (mbitmap != null) {
                // Centering uses integer division. Example: a 1081 pixel wide view and a 1000
                // pixel wide bitmap give 540 minus 500, so the bitmap starts at x 40.
                super_canvas.drawBitmap(mbitmap, getWidth() / 2 - mbitmap.getWidth() / 2, getHeight() / 2 - mbitmap.getHeight() / 2, null);
            }

            int n = mImages.size();

            for (int i = 0; i < n; i++)
                mImages.get(i).draw(super_canvas);
            for (int i = 0; i < mStickersAndText.size(); i++) {
                if (mStickersAndText.get(i) instanceof TextObject) {
                    ((TextObject) mStickersAndText.get(i)).draw(super_canvas);
                } else {
                    ((ImageObject) mStickersAndText.get(i)).draw(super_canvas);
                }
            }
            super_canvas.restore();

            // Strokes are drawn after the restore, so they stay at screen scale and line up with
            // the touch coordinates they were built from.
            Iterator iterator = mListDrawing.iterator();
            while (iterator.hasNext()) {
                ((Drawing) iterator.next()).onDrawBrush(super_canvas);
            }
            if (mDrawing != null) {
                mDrawing.onDrawBrush(super_canvas);
            }

            super_canvas.drawPath(this.path, this.drawPaint);

            if (mShowDebugInfo)
                printOnScreen(super_canvas);
            super_canvas.restore();

        }

        /**
         * Draws a circle of radius pressure times 40 at each point, so a pressure of 0.5 draws a
         * radius of 20; a second point also gets a line joining the two.
         */
        private void printOnScreen(Canvas canvas) {
            if (currTouchPoint.isDown()) {
                mPaint.setColor(Color.GREEN);
                mPaint.setStrokeWidth(1.0f);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setAntiAlias(true);

                float[] xs = currTouchPoint.getXs();
                float[] ys = currTouchPoint.getYs();
                float[] pressure = currTouchPoint.getPressures();
                int numPoints = Math.min(currTouchPoint.getNumTouchPoints(), 2);
                for (int i = 0; i < numPoints; i++)
                    canvas.drawCircle(xs[i], ys[i], pressure[i] * 20.0f * 2, mPaint);
                if (numPoints == 2) {
                    mPaint.setStrokeWidth(2.0f);
                    canvas.drawLine(xs[0], ys[0], xs[1], ys[1], mPaint);
                }
            }
        }

        /**
         * Steps mUIMode from 0 to 1 to 2 and back to 0. Mode 0 allows uniform scale only, mode 1
         * adds rotation, and mode 2 allows separate x and y scale without rotation.
         */
        public void trackballClicked() {
            mUIMode = (mUIMode + 1) % 3;
            invalidate();
        }

        /**
         * Returns the topmost object under the point, or null when nothing is hit. It checks
         * stickers and text from last to first, since later entries draw on top, and only then
         * grid blocks from last to first, because stickers and text draw above blocks.
         */
        @Override
        public Object getDraggableObjectAtPoint(PointInfo touchPoint) {
            float x = touchPoint.getX(), y = touchPoint.getY();
            int n = mStickersAndText.size();
            for (int i = n - 1; i >= 0; i--) {
                Object obj = mStickersAndText.get(i);

                if (obj instanceof TextObject) {
                    TextObject t = (TextObject) obj;
                    if (t.containsPoint(x, y)) {
                        return t;
                    }

                } else if (obj instanceof ImageObject) {
                    ImageObject im = (ImageObject) obj;
                    if (im.containsPoint(x, y)) {
                        return im;
                    }
                }

            }
            n = mImages.size();
            for (int i = n - 1; i >= 0; i--) {
                Object obj = mImages.get(i);
                if (obj instanceof GridBlockInfo) {
                    GridBlockInfo im = (GridBlockInfo) obj;
                    if (im.isTouch(x, y)) {
                        return im;
                    }
                }

            }
            return null;
        }

        /**
         * In freehand mode every event is consumed and builds brush strokes; otherwise events go
         * to resize handling or the multitouch controller after the common DOWN and UP handling.
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {

            if (isFreHandDrawMode) {

                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        // Each brush id creates a fresh Drawing with the copied color and stroke
                        // width, some also with a radius, alpha or round cap, and then passes it
                        // the DOWN. An id that matches no branch leaves mDrawing unchanged,
                        // normally null, so the following MOVE and UP do nothing.
                        if (mBrushType == BrushPreset.ID_THICK_BRUSH) {
                            mDrawing = new ThickBrushGenericClass();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_SLICED_BRUSH) {
                            mDrawing = new SlicedGenericClass();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_TRIANGLE_RANDOM) {
                            mDrawing = new TrianglePathEffectGenericClass();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_MULTIPLE_STROKE_BRUSH) {
                            mDrawing = new MultipleStrokeGenericClass();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_STAR) {
                            // Star and heart brushes are given the view size.
                            mDrawing = new StarEffectGenericClass(getWidth(), getHeight());
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_HEART) {
                            mDrawing = new HeartEffectGenericClass(getWidth(), getHeight());
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_CIRCLE) {
                            mDrawing = new GenericCircleEffectClass();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.setRadius(radius);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_BASIC_1) {
                            mDrawing = new Basic1View();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_BASIC_2) {
                            mDrawing = new Basic2View();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_BASIC_3) {
                            mDrawing = new Basic3View();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_BASIC_4) {
                            mDrawing = new Basic4View();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_BASIC_5) {
                            mDrawing = new Basic5View();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_RAINBOW) {
                            mDrawing = new RainbowView();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_GRADIENT) {
                            mDrawing = new GradientBrush();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.setAlpha(alpha);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_NEON) {
                            mDrawing = new NeonBrush();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.setAlpha(alpha);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_DASH) {
                            mDrawing = new DashBrush();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.setAlpha(alpha);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_TRIANGLE) {
                            mDrawing = new TriangleBrush();
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.setAlpha(alpha);
                            mDrawing.onTouch(ev);
                        } else if (mBrushType == BrushPreset.ID_SPECIAL_2) {
                            mDrawing = new Special_Brush_2(mContext);
                            mDrawing.setColor(color);
                            mDrawing.setStrokeWidth(strokeWidth);
                            mDrawing.setAlpha(alpha);
                            mDrawing.setBrushCap(Paint.Cap.ROUND);
                            mDrawing.onTouch(ev);
                        }
                    }
                    break;

                    case MotionEvent.ACTION_MOVE:
                        // mDrawing is null here when the DOWN matched no brush.
                        if (mDrawing != null)
                            mDrawing.onTouch(ev);
                        break;

                    case MotionEvent.ACTION_UP: {
                        if (mDrawing != null) {
                            // The stroke is stored before the UP event is passed on. It is the
                            // same object, so the last point still ends up in the stored drawing.
                            mListDrawing.add(mDrawing);
                            // Finishing a stroke clears the redo history, so undone strokes cannot
                            // come back once new drawing begins.
                            undonePaths.clear();
                            mDrawing.onTouch(ev);
                            mDrawing = null;
                        }

                        break;

                    }
                }
                // Redraws on every freehand event so the stroke in progress follows the finger.
                invalidate();
                return true;

            } else {
                // The common handler has to run first, because it may switch isResizeMode on DOWN,
                // and that flag decides the branch below.
                handleCommonTouch(ev);
                if (isResizeMode) {
                    return handleResize(ev);
                } else {
                    return multiTouchController.onTouchEvent(ev);
                }
            }

        }

        @Override
        public void selectObject(Object obj, PointInfo touchPoint) {
            currTouchPoint.set(touchPoint);
            Log.e("lp", "selecte object");
            invalidate();
        }

        /**
         * Applies the controller's new position and scale to the object and returns the object's
         * own result. A grid block is also stored in draggingObject so that ACTION_UP checks it
         * for a swap.
         */
        @Override
        public boolean setPositionAndScale(Object obj, PositionAndScale newObjPosAndScale,
                                           PointInfo touchPoint) {
            currTouchPoint.set(touchPoint);
            boolean ok = false;
            if (obj instanceof TextObject) {
                TextObject t = (TextObject) obj;
                ok = t.setPos(newObjPosAndScale);
            } else if (obj instanceof GridBlockInfo) {
                draggingObject = (GridBlockInfo) obj;
                ok = draggingObject.setPos(newObjPosAndScale);
            } else if (obj instanceof ImageObject) {
                ImageObject t = (ImageObject) obj;
                ok = t.setPos(newObjPosAndScale);
            }

            invalidate();
            return ok;
        }

        /**
         * Fills the controller's out parameter. The uniform scale is the mean of the x and y
         * scales, so 1.2 and 0.8 give 1.0; the mode bits choose uniform or separate scaling and
         * whether rotation is allowed.
         */
        @Override
        public void getPositionAndScale(Object obj, PositionAndScale objPosAndScaleOut) {
            if (obj instanceof TextObject) {
                TextObject t = (TextObject) obj;
                objPosAndScaleOut.set(t.getCenterX(), t.getCenterY(), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
                        ((t.getScaleX() + t.getScaleY()) / 2), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0,
                        t.getScaleX(), t.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0, t.getAngle());
            } else if (obj instanceof ImageObject) {
                ImageObject t = (ImageObject) obj;
                objPosAndScaleOut.set(t.getCenterX(), t.getCenterY(), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
                        ((t.getScaleX() + t.getScaleY()) / 2), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0,
                        t.getScaleX(), t.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0, t.getAngle());
            } else if (obj instanceof GridBlockInfo) {
                GridBlockInfo t = (GridBlockInfo) obj;
                objPosAndScaleOut.set(t.getCenterX(), t.getCenterY(), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0,
                        ((t.getScaleX() + t.getScaleY()) / 2), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0,
                        t.getScaleX(), t.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0, t.getAngle());
            }
        }

        /* Loads the last block, or the first sticker block found. */
        public void loadImages(Context context, boolean isSingleLoad) {
            Resources resources = context.getResources();
            int count = mImages.size();
            // Single load reads the last entry, so mImages must not be empty.
            if (isSingleLoad) {
                if (mImages.get(count - 1) instanceof GridBlockInfo) {
                    mImages.get(count - 1).load(resources);
                }

            } else {
                // Otherwise only one block is loaded: the first sticker found, or, if there is
                // none, the last entry.
                int length = mImages.size();
                for (int i = 0; i < length; i++) {
                    if (mImages.get(i) instanceof GridBlockInfo) {
                        if (mImages.get(i).isSticker() || mImages.size() == (i + 1)) {
                            mImages.get(i).load(resources);
                            break;
                        }
                    } else {
                        if (mImages.size() == (i + 1)) {
                            mImages.get((i == 0) ? i : --i).load(resources);
                            break;
                        }
                    }
                }
            }

        }

        /**
         * Loads one ImageObject centered at centerPoints[0], centerPoints[1] at scale 1, so
         * centerPoints needs at least two values. Single load takes the last entry; otherwise the
         * last entry is loaded only if it is a sticker ImageObject, and earlier entries are never
         * loaded.
         */
        public void loadStickerOrText(Context context, boolean isSingleLoad, int[] centerPoints) {
            Resources resources = context.getResources();
            int count = mStickersAndText.size();
            if (isSingleLoad) {
                if (mStickersAndText.get(count - 1) instanceof ImageObject) {
                    ((ImageObject) mStickersAndText.get(count - 1)).load(resources, centerPoints[0], centerPoints[1], 1.0f);

                }

            } else {
                int length = mStickersAndText.size();
                for (int i = 0; i < length; i++) {
                    if (mStickersAndText.get(i) instanceof ImageObject) {
                        if (((ImageObject) mStickersAndText.get(i)).isSticker()
                                && mStickersAndText.size() == (i + 1)) {

                            ((ImageObject) mStickersAndText.get(i)).load(resources, centerPoints[0], centerPoints[1], 1.0f);
                            break;
                        }
                    }
                }
            }

        }

        /**
         * Loads only the last entry, and only if it is a TextObject, laid out in screenRect using
         * this view's resources.
         */
        public void loadText(Context context, boolean isSingleLoad, RectF screenRect) {

            Resources resources = context.getResources();
            int count = mStickersAndText.size();

            int length = mStickersAndText.size();
            for (int i = 0; i < length; i++) {
                if (mStickersAndText.get(i) instanceof TextObject) {
                    if (mStickersAndText.size() == (i + 1)) {

                        ((TextObject) mStickersAndText.get(i)).load(getResources(), screenRect);
                        break;
                    }
                }
            }

        }

        /* Loads the last block, scaled to fill its boundary. */
        public void loadImages(Context context, float scale_x, float scale_y,
                               RectF screenRect) {
            Resources resources = context.getResources();

            int count = mImages.size();
            // Uses the same cover scale as loadGridBlockInfo, with scale_x and scale_y in the
            // argument positions where that method passes the boundary center. Example: a 400 by
            // 400 boundary with an 800 by 400 bitmap gives 0.5, then 200 is under 400, so the
            // scale becomes 1.0. mImages must not be empty.
            if (mImages.get(count - 1) instanceof GridBlockInfo) {
                RectF r = (mImages.get(count - 1)).getRectBoundry();
                float addx = (mImages.get(count - 1)).getBitmap().getWidth();
                float addy = (mImages.get(count - 1)).getBitmap().getHeight();
                float scale = r.width() / addx;
                if (addy * scale < r.height()) {
                    scale = r.height() / addy;
                }

                mImages.get(count - 1).load(resources, scale_x, scale_y, scale);
            }

        }

        /**
         * @return the layers
         */
        public ArrayList<Layer> getLayers() {
            // Returns the list itself, so changes made by callers show up in rearrange and delete.
            return mLayers;
        }

        // changes on layers positions when moved up and down
        public void rearrange(int identifier, int to, GridBlockInfo imageObject) {
            // Moves the block to index to, then renumbers positions from 0 up to the layer count,
            // so mImages needs at least as many entries as mLayers. Example: blocks A, B, C with C
            // moved to 0 become C, A, B with positions 0, 1, 2.
            mImages.remove(imageObject);
            mImages.add(to, imageObject);
            for (int i = 0; i < getLayers().size(); i++) {

                mImages.get(i).setPosition(i);
                getLayers().get(i).setPosition(i);
            }
            invalidate();
        }


        /**
         * Removes the block, then removes from mLayers using the block's position whenever a layer
         * carries that same position.
         */
        public void delete(GridBlockInfo grid) {
            Log.e("View", "******delete********");
            mImages.remove(grid);
            Log.e("View", "removed from stickers also!");
            for (int i = 0; i < getLayers().size(); i++) {

                if (getLayers().get(i).getPosition() == grid.getPosition()) {
                    getLayers().remove(grid.getPosition());
                    Log.e("View", "removed from layers also!");
                }

            }
            invalidate();

        }

        /**
         * Removes a sticker or text. Java chooses this overload only when the argument's static
         * type is not GridBlockInfo; an argument typed as GridBlockInfo goes to the other delete.
         */
        public void delete(Object grid) {
            mStickersAndText.remove(grid);
            invalidate();
        }

        public int getLayersCount() {
            return getLayers().size();
        }

        /**
         * Counts the grid blocks in mImages, not stickers or text.
         */
        @Deprecated
        public int getStickersCount() {
            return mImages.size();
        }

        /**
         * Returns the list itself, not a copy, so outside changes alter what onDraw and
         * hit-testing see.
         */
        public ArrayList<GridBlockInfo> getImages() {
            return mImages;
        }

        public void setLayers(ArrayList<Layer> layers) {
            this.mLayers = layers;

        }

        /**
         * Switches onTouchEvent between brush strokes and object editing, starting with the next
         * event.
         */
        public void setFreHandDrawMode(boolean isEnablePathDrawing) {
            this.isFreHandDrawMode = isEnablePathDrawing;

        }

        /**
         * Colors only drawPaint for the path; brush strokes take their color from
         * setDrawingObject.
         */
        public void setDrawColor(int colorWhich) {
            this.drawColor = colorWhich;
            drawPaint.setColor(colorWhich);
            invalidate();
        }

        /**
         * Treats the argument as a template: it copies the color, width, radius, alpha and brush
         * id, then drops the object so that the next DOWN builds a new Drawing of that type. An
         * argument that is not a Drawing throws ClassCastException.
         */
        public void setDrawingObject(Object drawing) {
            mDrawing = (Drawing) drawing;
            color = mDrawing.getColor();
            strokeWidth = mDrawing.getStrokeWidth();
            radius = mDrawing.getRadius();
            alpha = mDrawing.getAlpha();
            mBrushType = mDrawing.getBrushType();
            mDrawing = null;
        }

        /**
         * Sets the width for drawPaint and for brush strokes started after this call; a later
         * setDrawingObject overwrites it.
         */
        public void setBrushSize(int size) {

            this.strokeWidth = size;
            drawPaint.setStrokeWidth(strokeWidth);
            invalidate();
        }

        /**
         * Moves the newest stroke onto the redo stack and does nothing when no strokes exist.
         * Example: strokes A, B, C become A, B with C undone, and onClickRedo puts C back.
         */
        public void onClickUndo() {
            if (mListDrawing.size() > 0) {
                undonePaths.add(mListDrawing.remove(mListDrawing.size() - 1));
                invalidate();
            }
        }

        public void onClickRedo() {
            if (undonePaths.size() > 0) {
                mListDrawing.add(undonePaths.remove(undonePaths.size() - 1));
                invalidate();
            }
        }

        /**
         * Recycles the previous base bitmap before taking the new one, so callers must not use the
         * old bitmap afterwards.
         */
        public void setBitmap(Bitmap bitmap) {
            if (mbitmap != null) {
                mbitmap.recycle();
                mbitmap = null;
                System.gc();
            }
            mbitmap = bitmap;
            invalidate();
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Only the first block's bitmap is recycled here. If mImages held blocks it is replaced
            // by an empty list, as removeAllGridBlocks does.
            if (mImages.size() > 0) {
                mImages.get(0).recycleBitmap();
                mImages.clear();
                mImages = new ArrayList<GridBlockInfo>();
            }
            if (mbitmap != null) {
                mbitmap.recycle();
                mbitmap = null;
            }
            System.gc();
        }

        /**
         * Keeps the caller's RectF object, so later changes to that object change the clip at the
         * next draw.
         */
        public void setFrameClipRect(RectF rect) {
            rectFrameClip = rect;

        }

        public Bitmap getBitmap() {

            return mbitmap;
        }

        /**
         * Draws the whole view into a new bitmap and crops the area where the base bitmap is
         * centered, so mbitmap must be set. Example: a 1080 by 1920 view with a 1000 by 1000 base
         * bitmap crops from 40,460.
         */
        public Bitmap getSavedBitmap() {

            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            draw(c);
            return Bitmap.createBitmap(bitmap, getWidth() / 2 - mbitmap.getWidth() / 2, getHeight() / 2 - mbitmap.getHeight() / 2, mbitmap.getWidth(), mbitmap.getHeight());
        }


        /**
         * Appends the object, so it draws on top and is hit first; the load methods work on the
         * last entry, so load it before adding another.
         */
        public void initStickerOrText(Object object) {
            mStickersAndText.add(object);
        }

        /**
         * Appends a non-null block, so it draws above earlier blocks and single-mode loadImages
         * finds it as the last entry.
         */
        public void init(GridBlockInfo gridBlockInfo) {
            if (gridBlockInfo instanceof GridBlockInfo) {
                mImages.add(gridBlockInfo);
            } else {
                Layer layer = new Layer();

                int length = mImages.size();
                for (int i = 0; i < length; i++) {
                    if (mImages.get(i).isSticker() || mImages.size() == (i + 1)) {

                        mImages.add(i, gridBlockInfo);
                        break;
                    }
                }
                if (mImages.size() == 0) {
                    mImages.add(gridBlockInfo);
                }
                layer.setPosition(getLayers().size() == 0 ? 0 : getLayers().size() - 1);

                layer.setThumb(Bitmap
                        .createScaledBitmap(gridBlockInfo.getBitmap(), 50, 50, true));
                getLayers().add(layer);
            }

        }

        /**
         * Replaces the list without recycling any bitmaps or changing mLayers.
         */
        public void removeAllGridBlocks() {
            mImages = new ArrayList<GridBlockInfo>();

        }

        /**
         * Recycles the block's bitmap before removing it; the argument must be a GridBlockInfo or
         * the cast throws.
         */
        public void removeImageObject(Object object) {
            ((GridBlockInfo) object).recycleBitmap();
            mImages.remove(object);
        }

        /**
         * Swaps bitmaps and URLs between two blocks, keeps each block's boundary, and refits each
         * bitmap to cover its own boundary.
         */
        public void exchangeBlockImage(GridBlockInfo originalBlock, GridBlockInfo newBlock) {
            Bitmap bitmap = originalBlock.getBitmap();
            String url = originalBlock.getUrl();
            originalBlock.setBitmap(newBlock.getBitmap());
            originalBlock.setUrl(newBlock.getUrl());
            // The original bitmap and URL were saved in locals first, because the setters on
            // originalBlock have already replaced them.
            loadGridBlockInfo(getResources(), originalBlock);
            newBlock.setBitmap(bitmap);
            newBlock.setUrl(url);
            loadGridBlockInfo(getResources(), newBlock);
            invalidate();
        }

        /**
         * Swaps with the first block in list order, other than the dragged one, whose boundary
         * contains the drop point; nothing happens if no block contains it.
         */
        public void detectExchangeBlock(GridBlockInfo originalBlock, int x,
                                        int y) {
            for (int i = 0; i < mImages.size(); i++) {
                if (originalBlock != mImages.get(i)) {
                    if (mImages.get(i).getRectBoundry().contains(x, y)) {
                        exchangeBlockImage(originalBlock, mImages.get(i));
                        break;
                    }
                }
            }
        }
    }

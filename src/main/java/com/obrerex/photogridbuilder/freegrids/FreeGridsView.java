package com.obrerex.photogridbuilder.freegrids;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrerex.drawonphotolib.genericbrushstyles.BrushStrokes;
import com.obrerex.fotogrids.view.CustomTouch;
import com.obrerex.fotogrids.view.ImageObject.PositionAndScale;
import com.obrerex.photogridbuilder.bean.Constant;
import com.obrerex.photogridbuilder.path.CustomTouchPath;
import com.obrerex.photogridbuilder.path.ImageObjectPath;

import java.util.ArrayList;

/**
 * The free-grid collage canvas. The template (setBitmap), covered with its texture, is drawn
 * into the screen less gapRect on every side; over it the grid's frames (setPathList, in view
 * pixels) are outlined in the border colour and size, an add button sits in each frame still
 * empty (hidden in a saved picture), and the pictures are drawn in the order added: photos
 * clipped to their frames, loose photos, stickers and text images; freehand strokes on top.
 * A touch moves, pinches and turns the picture under it (CustomTouchPath, as the grid
 * collage's canvas); a tap on an add button asks the screen for that frame's photo
 * (ClickListener, frames counted from 1); a double tap on a picture offers its options
 * (TapListener, with its place in getImages).
 */
public class FreeGridsView extends View implements CustomTouch.CommonListener {

    public interface TapListener {
        void onDoubleTapListener(Object img, CustomTouchPath.PointInfo pointinfo, int count);
    }

    public interface ClickListener {
        void onClickListener(int layout, int choice);
    }

    /** The margin between the screen's edges and the template, in pixels. */
    public final RectF gapRect = new RectF();
    /** Set while the screen draws the collage for saving: the add buttons are left out. */
    public boolean isSaveClicked;

    private final ArrayList<Object> mImages = new ArrayList<>();
    private final ArrayList<Path> mPathList = new ArrayList<>();
    private final ArrayList<PointF> mButtons = new ArrayList<>();
    private final ArrayList<Boolean> mButtonShown = new ArrayList<>();
    private final CustomTouchPath mTouch = new CustomTouchPath(this);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBorderSize = 4;
    private Bitmap mTemplate, mTexture, mButton;
    private Point mDisplay;
    private int mLayout;
    private TapListener mTapListener;
    private ClickListener mClickListener;

    private boolean isFreHandDrawMode;
    private final BrushStrokes mBrushStrokes = new BrushStrokes(this);

    public FreeGridsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float gap = 10 * getResources().getDisplayMetrics().density;
        gapRect.set(gap, gap, gap, gap);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(mBorderSize);
    }

    public void setOnTapListener(TapListener listener) {
        mTapListener = listener;
    }

    public void setOnButtonClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    /** The template, in its own pixels: the grids' coordinates are given in them. */
    public void setBitmap(Bitmap bitmap) {
        mTemplate = bitmap;
        invalidate();
    }

    public Bitmap getBitmap() {
        return mTemplate;
    }

    /** The texture, the template's size, shown where the template is. */
    public void setTexture(Bitmap texture) {
        mTexture = texture;
        invalidate();
    }

    public Bitmap getTexture() {
        return mTexture;
    }

    /** The picture laid under a composed collage: none here, the template is the sheet. */
    public Bitmap getFrame() {
        return null;
    }

    /** Where the template's pixels land in the view. */
    private RectF sheet() {
        return new RectF(gapRect.left, gapRect.top, mDisplay.x - gapRect.right, mDisplay.y - gapRect.bottom);
    }

    /**
     * Puts an add button (the given picture) in each frame of the layout, at the frame's add
     * point in the template mapped to the screen of the given size.
     */
    public void addButtons(int layout, Bitmap button, Point display) {
        mLayout = layout;
        mButton = button;
        mDisplay = display;
        mButtons.clear();
        mButtonShown.clear();
        float[][] points = Constant.getAddButtonForRect(layout);
        if (points == null || mTemplate == null) {
            return;
        }
        RectF sheet = sheet();
        float scaleX = sheet.width() / mTemplate.getWidth();
        float scaleY = sheet.height() / mTemplate.getHeight();
        for (float[] point : points) {
            mButtons.add(new PointF(point[0] * scaleX + gapRect.left, point[1] * scaleY + gapRect.top));
            mButtonShown.add(true);
        }
        invalidate();
    }

    /** Lays the canvas out for another grid: all its frames empty. */
    public void changeFrame(int layout) {
        addButtons(layout, mButton, mDisplay);
    }

    public void removeButton(int index) {
        if (index >= 0 && index < mButtonShown.size()) {
            mButtonShown.set(index, false);
        }
        invalidate();
    }

    public void addButton(int index) {
        if (index >= 0 && index < mButtonShown.size()) {
            mButtonShown.set(index, true);
        }
        invalidate();
    }

    /** The grid's frames, outlines in view pixels, in the order of its add buttons. */
    public void setPathList(ArrayList<Path> paths) {
        mPathList.clear();
        mPathList.addAll(paths);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    /** The width of the frames' outlines and of the loose photos' white borders. */
    public void setBorderSize(int size) {
        mBorderSize = size;
        mBorderPaint.setStrokeWidth(size);
        for (Object image : mImages) {
            ((ImageObjectPath) image).borderSize = size;
        }
        invalidate();
    }

    /** Adds a picture on top; loadImages then places it. */
    public void init(ImageObjectPath image) {
        image.borderSize = mBorderSize;
        mImages.add(image);
    }

    /**
     * Places the picture added last: a photo for a frame at the centre of the frame's bounds,
     * at the scale it was given, shown only inside the frame's outline; with no frame, a loose
     * photo at the middle of the canvas.
     */
    public void loadImages(Context context, RectF bounds, Path framePath) {
        ImageObjectPath image = (ImageObjectPath) mImages.get(mImages.size() - 1);
        Resources resources = context.getResources();
        if (framePath != null) {
            image.setPath(framePath);
            image.load(resources, bounds.centerX(), bounds.centerY(), image.getScaleX());
        } else {
            image.load(resources, getWidth() / 2f, getHeight() / 2f, image.getScaleX());
        }
    }

    /** Places the sticker or text image added last with its centre at (x, y), at its own size. */
    public void loadImages(Context context, boolean isSingleLoad, int[] centerPoints) {
        ImageObjectPath image = (ImageObjectPath) mImages.get(mImages.size() - 1);
        image.load(context.getResources(), centerPoints[0], centerPoints[1], 1f);
    }

    /** The pictures, bottom to top (the live list). */
    public ArrayList<Object> getImages() {
        return mImages;
    }

    /** Takes every picture off, before they are laid into another grid. */
    public void removeBmpObjectList() {
        mImages.clear();
        invalidate();
    }

    public void delete(Object image) {
        mImages.remove(image);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTemplate != null && mDisplay != null) {
            RectF sheet = sheet();
            canvas.drawBitmap(mTemplate, null, sheet, null);
            if (mTexture != null) {
                canvas.drawBitmap(mTexture, null, sheet, null);
            }
        }
        for (Object image : mImages) {
            ((ImageObjectPath) image).draw(canvas);
        }
        if (mBorderSize > 0) {
            for (Path frame : mPathList) {
                canvas.drawPath(frame, mBorderPaint);
            }
        }
        if (!isSaveClicked && mButton != null) {
            for (int i = 0; i < mButtons.size(); i++) {
                if (mButtonShown.get(i)) {
                    canvas.drawBitmap(mButton, mButtons.get(i).x - mButton.getWidth() / 2f,
                            mButtons.get(i).y - mButton.getHeight() / 2f, null);
                }
            }
        }
        mBrushStrokes.draw(canvas);
    }

    /** The empty frame whose add button is under (x, y), or -1. */
    private int buttonAt(float x, float y) {
        if (mButton == null) {
            return -1;
        }
        for (int i = 0; i < mButtons.size(); i++) {
            if (mButtonShown.get(i) && Math.abs(x - mButtons.get(i).x) <= mButton.getWidth() / 2f
                    && Math.abs(y - mButtons.get(i).y) <= mButton.getHeight() / 2f) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isFreHandDrawMode) {
            mBrushStrokes.onTouchEvent(ev);
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mClickListener != null) {
            int frame = buttonAt(ev.getX(), ev.getY());
            if (frame >= 0) {
                mClickListener.onClickListener(mLayout, frame + 1);
                return true;
            }
        }
        return mTouch.onTouchEvent(ev);
    }

    public void setFreHandDrawMode(boolean isEnablePathDrawing) {
        this.isFreHandDrawMode = isEnablePathDrawing;
    }

    public void setDrawingObject(Object drawing) {
        mBrushStrokes.setDrawingObject(drawing);
    }

    public void setDrawColor(int color) {
        mBrushStrokes.setDrawColor(color);
    }

    public void onClickUndo() {
        mBrushStrokes.onClickUndo();
    }

    public void onClickRedo() {
        mBrushStrokes.onClickRedo();
    }

    @Override
    public Object getDraggableObjectAtPoint(CustomTouch.PointInfo touchPoint) {
        for (int i = mImages.size() - 1; i >= 0; i--) {
            ImageObjectPath image = (ImageObjectPath) mImages.get(i);
            if (image.containsPoint(touchPoint.getX(), touchPoint.getY())) {
                return image;
            }
        }
        return null;
    }

    @Override
    public void getPositionAndScale(Object obj, PositionAndScale out) {
        ImageObjectPath t = (ImageObjectPath) obj;
        out.set(t.getCenterX(), t.getCenterY(), true, (t.getScaleX() + t.getScaleY()) / 2, false,
                t.getScaleX(), t.getScaleY(), true, t.getAngle());
    }

    @Override
    public boolean setPositionAndScale(Object obj, PositionAndScale position, CustomTouch.PointInfo touchPoint) {
        boolean ok = ((ImageObjectPath) obj).setPos(position);
        invalidate();
        return ok;
    }

    @Override
    public void selectObject(Object obj, CustomTouch.PointInfo touchPoint) {
        invalidate();
    }

    @Override
    public void onLongClick(Object obj, CustomTouch.PointInfo touchPoint) {
    }

    @Override
    public void onDoubleTap(Object obj, CustomTouch.PointInfo touchPoint) {
        if (mTapListener != null) {
            // The touch controller reuses its point; the screen keeps this one.
            CustomTouchPath.PointInfo point = new CustomTouchPath.PointInfo();
            point.set(touchPoint);
            mTapListener.onDoubleTapListener(obj, point, mImages.indexOf(obj));
        }
    }
}

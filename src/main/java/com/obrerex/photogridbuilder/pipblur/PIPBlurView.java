package com.obrerex.photogridbuilder.pipblur;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obrerex.drawonphotolib.genericbrushstyles.BrushStrokes;
import com.obrerex.fotogrids.view.ImageObject.PositionAndScale;
import com.obrerex.photogridbuilder.bean.Constant;
import com.obrerex.photogridbuilder.path.CustomTouchPath;
import com.obrerex.photogridbuilder.path.ImageObjectPath;

import java.util.ArrayList;

import unnamed.BlurBuilder;

/**
 * The PIP blur screen's canvas. The frame's cells (its SVG paths, laid out for the display: a
 * square centred in it, gapRect holding the margins) each show a photo clipped to the cell; the
 * first cell's photo also fills the whole canvas behind the frame, blurred (the texture shows
 * there until a photo is placed). The cells are outlined in the border colour and size, with the
 * frame's picture (setBitmap) over the square. Each empty cell shows the add button at its point;
 * a tap on it reports its 1-based number. Stickers and text pictures lie on top. Every picture
 * moves, pinches and turns under the fingers (CustomTouchPath), and a double tap reports it. In
 * freehand mode the fingers draw brush strokes over all of it (undo, redo).
 */
public class PIPBlurView extends View implements CustomTouchPath.CommonListener {

    public interface TapListener {
        void onDoubleTapListener(Object image, CustomTouchPath.PointInfo pointInfo, int imageNumber);
    }

    public interface ClickListener {
        void onClickListener(int layout, int flag);
    }

    /** Blur radius, in pixels of the background photo scaled to BLUR_SIZE on its long side. */
    private static final int BLUR_RADIUS = 8;
    private static final float BLUR_SIZE = 160f;

    /** True while the screen draws the picture it saves: the add buttons are left out. */
    public boolean isSaveClicked;
    /** The margins around the frame's square: left and top, repeated as right and bottom. */
    public RectF gapRect = new RectF();

    private final ArrayList<Object> mImages = new ArrayList<Object>();
    private ArrayList<Path> mPathList = new ArrayList<Path>();
    private ArrayList<PointF> mAddButtons = new ArrayList<PointF>();
    private final ArrayList<Boolean> mButtonShown = new ArrayList<Boolean>();
    private final CustomTouchPath mTouch = new CustomTouchPath(this);
    private TapListener mTapListener;
    private ClickListener mClickListener;
    private int mFrameId;
    private Bitmap mButtonBitmap;
    private Bitmap mBitmap;
    private Bitmap mTexture;
    private Bitmap mBlurSource;
    private Bitmap mBlurred;
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean isFreHandDrawMode;
    private final BrushStrokes mBrushStrokes = new BrushStrokes(this);

    public PIPBlurView(Context context) {
        this(context, null);
    }

    public PIPBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(6f);
    }

    public void setOnTapListener(TapListener listener) {
        mTapListener = listener;
    }

    public void setOnButtonClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    /** The add button's picture, and the display the frame is laid out for (its square's margins). */
    public void addButtons(int frameId, Bitmap button, Point display) {
        mFrameId = frameId;
        mButtonBitmap = button;
        float gapX = Math.max(0f, (display.x - display.y) / 2f);
        float gapY = Math.max(0f, (display.y - display.x) / 2f);
        gapRect.set(gapX, gapY, gapX, gapY);
    }

    /** A point of the frame's base size (Constant.BASE_WIDTH) on the display, as SVGPathLoader lays out the paths. */
    public PointF mapPoints(Point display, float x, float y) {
        float scale = (float) display.x / Constant.BASE_WIDTH;
        return new PointF(x * scale, y * scale + (display.y - Constant.BASE_HEIGHT * scale) / 2f);
    }

    public void setPathList(ArrayList<Path> paths) {
        mPathList = paths;
    }

    public void setAddButtonList(ArrayList<PointF> points) {
        mAddButtons = points;
    }

    /** A new frame: every cell is empty again, each showing its add button. */
    public void changeFrame(int frameId) {
        mFrameId = frameId;
        mButtonShown.clear();
        for (int i = 0; i < mAddButtons.size(); i++) {
            mButtonShown.add(true);
        }
        invalidate();
    }

    public void removeButton(int index) {
        if (index >= 0 && index < mButtonShown.size()) {
            mButtonShown.set(index, false);
        }
    }

    public void addButton(int index) {
        if (index >= 0 && index < mButtonShown.size()) {
            mButtonShown.set(index, true);
        }
    }

    /** The cell the add button of that index sits in. */
    public Path getPathByButtonIndex(int index) {
        if (index < 0 || index >= mAddButtons.size()) {
            return null;
        }
        PointF p = mAddButtons.get(index);
        for (Path path : mPathList) {
            if (region(path).contains((int) p.x, (int) p.y)) {
                return path;
            }
        }
        return null;
    }

    private static Region region(Path path) {
        RectF r = new RectF();
        path.computeBounds(r, true);
        Region region = new Region();
        region.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
        return region;
    }

    public void init(ImageObjectPath image) {
        mImages.add(image);
    }

    private ImageObjectPath last() {
        return (ImageObjectPath) mImages.get(mImages.size() - 1);
    }

    /**
     * Places the picture added last in a cell: its outline clips it, it is centred on the cell's
     * bounds at the scale it was given. With no cell it is centred on the canvas.
     */
    public void loadImages(Context context, RectF bounds, Path path) {
        ImageObjectPath image = last();
        image.setPath(path);
        float cx = bounds != null ? bounds.centerX() : getWidth() / 2f;
        float cy = bounds != null ? bounds.centerY() : getHeight() / 2f;
        image.load(context.getResources(), cx, cy, image.getScaleX());
        postInvalidate();
    }

    /** Places the sticker or text picture added last at its own size, centred on the point. */
    public void loadImages(Context context, boolean isSingleLoad, int[] center) {
        last().load(context.getResources(), center[0], center[1], 1f);
        invalidate();
    }

    /** Takes every picture off, before the screen lays them out again on another frame. */
    public void removeBmpObjectList() {
        mImages.clear();
    }

    public void delete(Object image) {
        mImages.remove(image);
        invalidate();
    }

    public ArrayList<Object> getImages() {
        return mImages;
    }

    /** The frame's picture, drawn over its square. */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** The canvas-sized texture shown behind the frame until a photo is placed. */
    public void setTexture(Bitmap texture) {
        mTexture = texture;
        invalidate();
    }

    public Bitmap getTexture() {
        return mTexture;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setBorderSize(int size) {
        mBorderPaint.setStrokeWidth(size);
        invalidate();
    }

    /** The frame alone (cell outlines and the frame's picture) on a transparent canvas-sized bitmap. */
    public Bitmap getFrame() {
        Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        drawFrame(new Canvas(frame));
        return frame;
    }

    private void drawFrame(Canvas canvas) {
        if (mBorderPaint.getStrokeWidth() > 0) {
            for (Path path : mPathList) {
                canvas.drawPath(path, mBorderPaint);
            }
        }
        if (mBitmap != null) {
            RectF square = new RectF(gapRect.left, gapRect.top, getWidth() - gapRect.right, getHeight() - gapRect.bottom);
            canvas.drawBitmap(mBitmap, null, square, mBitmapPaint);
        }
    }

    /** The first framed photo, blurred, scaled to cover the canvas (kept until that photo changes). */
    private void drawBackground(Canvas canvas) {
        Bitmap photo = null;
        for (Object o : mImages.toArray()) {
            if (o instanceof ImageObjectPath && ((ImageObjectPath) o).isBmp()) {
                photo = ((ImageObjectPath) o).getBitmap();
                break;
            }
        }
        if (photo == null) {
            if (mTexture != null) {
                canvas.drawBitmap(mTexture, 0, 0, mBitmapPaint);
            }
            return;
        }
        if (photo != mBlurSource) {
            mBlurSource = photo;
            mBlurred = BlurBuilder.with(getContext()).radius(BLUR_RADIUS).maxSize(BLUR_SIZE).blur(photo);
        }
        float scale = Math.max((float) getWidth() / mBlurred.getWidth(), (float) getHeight() / mBlurred.getHeight());
        Matrix cover = new Matrix();
        cover.setScale(scale, scale);
        cover.postTranslate((getWidth() - mBlurred.getWidth() * scale) / 2f, (getHeight() - mBlurred.getHeight() * scale) / 2f);
        canvas.drawBitmap(mBlurred, cover, mBitmapPaint);
    }

    /** The screen adds photos from a background task: drawing reads a copy of the list. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        for (Object o : mImages.toArray()) {
            if (o instanceof ImageObjectPath && ((ImageObjectPath) o).isBmp()) {
                ((ImageObjectPath) o).draw(canvas);
            }
        }
        drawFrame(canvas);
        for (Object o : mImages.toArray()) {
            if (o instanceof ImageObjectPath && !((ImageObjectPath) o).isBmp()) {
                ((ImageObjectPath) o).draw(canvas);
            }
        }
        if (!isSaveClicked && mButtonBitmap != null) {
            for (int i = 0; i < mButtonShown.size(); i++) {
                if (mButtonShown.get(i)) {
                    PointF p = mAddButtons.get(i);
                    canvas.drawBitmap(mButtonBitmap, p.x - mButtonBitmap.getWidth() / 2f, p.y - mButtonBitmap.getHeight() / 2f, null);
                }
            }
        }
        mBrushStrokes.draw(canvas);
    }

    /** The add button under the point, or -1. */
    private int buttonAt(float x, float y) {
        if (mButtonBitmap == null) {
            return -1;
        }
        for (int i = 0; i < mButtonShown.size(); i++) {
            PointF p = mAddButtons.get(i);
            if (mButtonShown.get(i) && Math.abs(x - p.x) <= mButtonBitmap.getWidth() / 2f
                    && Math.abs(y - p.y) <= mButtonBitmap.getHeight() / 2f) {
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
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int button = buttonAt(ev.getX(), ev.getY());
            if (button >= 0) {
                if (mClickListener != null) {
                    mClickListener.onClickListener(mFrameId, button + 1);
                }
                return true;
            }
        }
        return mTouch.onTouchEvent(ev);
    }

    public void setFreHandDrawMode(boolean isEnablePathDrawing) {
        isFreHandDrawMode = isEnablePathDrawing;
    }

    /** The brush the next strokes are drawn with (BrushStrokes). */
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

    /** Pictures from the top down: stickers and text over the framed photos. */
    @Override
    public Object getDraggableObjectAtPoint(CustomTouchPath.PointInfo touchPoint) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = mImages.size() - 1; i >= 0; i--) {
                Object o = mImages.get(i);
                if (o instanceof ImageObjectPath && ((ImageObjectPath) o).isBmp() == (pass == 1)
                        && ((ImageObjectPath) o).containsPoint(touchPoint.getX(), touchPoint.getY())) {
                    return o;
                }
            }
        }
        return null;
    }

    @Override
    public void getPositionAndScale(Object obj, PositionAndScale out) {
        ImageObjectPath image = (ImageObjectPath) obj;
        out.set(image.getCenterX(), image.getCenterY(), true, (image.getScaleX() + image.getScaleY()) / 2, false,
                image.getScaleX(), image.getScaleY(), true, image.getAngle());
    }

    @Override
    public boolean setPositionAndScale(Object obj, PositionAndScale position, CustomTouchPath.PointInfo touchPoint) {
        boolean moved = ((ImageObjectPath) obj).setPos(position);
        invalidate();
        return moved;
    }

    @Override
    public void selectObject(Object obj, CustomTouchPath.PointInfo touchPoint) {
        invalidate();
    }

    @Override
    public void onLongClick(Object obj, CustomTouchPath.PointInfo touchPoint) {
    }

    @Override
    public void onDoubleTap(Object obj, CustomTouchPath.PointInfo touchPoint) {
        if (mTapListener != null) {
            mTapListener.onDoubleTapListener(obj, touchPoint, mImages.indexOf(obj));
        }
    }
}

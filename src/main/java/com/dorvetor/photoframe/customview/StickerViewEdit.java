package com.dorvetor.photoframe.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvetor.photoframe.R;

import unnamed.StickerLayout;

/**
 * Image view that draws one sticker bitmap through its own Matrix and lets the user move,
 * pinch-scale, rotate with scaling, flip and delete it. All geometry is in view pixels. The scale
 * limits come from the screen size and bitmap size at the moment a bitmap is set.
 */
public class StickerViewEdit extends AppCompatImageView {

    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Bitmap bitmap; // the sticker image
    public Bitmap frameBitmap; // save the bitmap of the frame in this field
    public Matrix matrix;
    public Matrix frameMatrix;
    public boolean isDragging;
    public float lastX, lastY;
    public float lastDistance;  // variable to track touch distance

    public OnInEditChangeListener inEditListener;
    public Path path = new Path();

    public boolean isRotating;
    public float lastAngle;

    public float baseSize;  // base width of the image, used for the scale limits


    /**
     * Called from every constructor, so the matrices, rects and paints are never null once the
     * view exists. matrixValues is allocated once here and reused by onDraw, so drawing does not
     * allocate.
     */
    public final void init() {
        matrix = new Matrix();
        frameMatrix = new Matrix();
        matrixValues = new float[9];

        deleteRect = new Rect();
        resizeRect = new Rect();
        flipRect = new Rect();
        bringToFrontRect = new Rect();
        bounds = new Rect();

        borderPaint = new Paint();
        // The edit border keeps a fixed 4 px stroke. setBorder changes only scrapbookPaint.
        borderPaint.setColor(getResources().getColor(R.color.red_e73a3d));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);

        scrapbookPaint = new Paint();
        scrapbookPaint.setColor(Color.WHITE);
        scrapbookPaint.setAntiAlias(true);
        scrapbookPaint.setDither(true);
        scrapbookPaint.setStyle(Paint.Style.STROKE);
        scrapbookPaint.setStrokeWidth(borderWidth);

        displayMetrics = getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Tests a pinch step before it is applied. Returns true only if the top edge, after scaling by
     * scaleFactor, stays strictly inside the range from baseSize times minScale to baseSize times
     * maxScale.
     */
    public boolean isScaleAllowed(float scaleFactor) {
        // width and height of the shape
        float imageWidth = bitmap.getWidth();
        float imageHeight = bitmap.getHeight();

        // create a copy of the current matrix before applying scaling
        Matrix tempMatrix = new Matrix(matrix);
        // Scaling about the origin gives the same edge length as scaling about the centre, as done
        // when the step is applied. The pivot only moves the image; it does not change its size.
        tempMatrix.postScale(scaleFactor, scaleFactor);

        // get the values of the matrix after scaling
        float[] values = new float[9];
        tempMatrix.getValues(values);

        // calculate the corners after the transformation
        float topLeftX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float topLeftY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];

        float topRightX = values[Matrix.MSCALE_X] * imageWidth + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float topRightY = values[Matrix.MSKEW_Y] * imageWidth + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];

        float bottomLeftX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * imageHeight + values[Matrix.MTRANS_X];
        float bottomLeftY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * imageHeight + values[Matrix.MTRANS_Y];

        float bottomRightX = values[Matrix.MSCALE_X] * imageWidth + values[Matrix.MSKEW_X] * imageHeight + values[Matrix.MTRANS_X];
        float bottomRightY = values[Matrix.MSKEW_Y] * imageWidth + values[Matrix.MSCALE_Y] * imageHeight + values[Matrix.MTRANS_Y];

        // measure the sides of the quadrilateral
        double side1 = Math.hypot(topRightX - topLeftX, topRightY - topLeftY);
        // Only side1, the transformed top edge, decides the result. Example: baseSize 300,
        // minScale 0.5, maxScale 1.2 means the top edge must stay between 150 and 360 px, both
        // ends excluded.
        double side2 = Math.hypot(bottomRightX - topRightX, bottomRightY - topRightY);
        double side3 = Math.hypot(bottomLeftX - bottomRightX, bottomLeftY - bottomRightY);
        double side4 = Math.hypot(bottomLeftX - topLeftX, bottomLeftY - topLeftY);

        // check if the top edge is in the allowed range (from baseSize)
        return (side1 < baseSize * maxScale && side1 > baseSize * minScale);
    }


    // variables for handling pinch
    public float initialPinchDistance;
    public PointF midPoint = new PointF();
    public boolean isPinching = false; // check if the user is pinching

    public final float getPinchDistance(MotionEvent event) {
        // Gives a distance only with exactly two pointers. With one or three or more pointers it
        // returns 0, which ACTION_MOVE treats as no scaling.
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    /**
     * Distance from the first pointer to midPoint. midPoint is fixed when the gesture starts, so
     * this ratio drives the scale in the rotate/resize gesture.
     */
    public final float getTouchDistance(MotionEvent event) {
        float dx = event.getX(0) - midPoint.x;
        float dy = event.getY(0) - midPoint.y;
        return (float) (Math.hypot(dx, dy));
    }

    public final void setMidPoint(MotionEvent event) {
        float[] values = new float[9];
        matrix.getValues(values);

        float topLeftX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float topLeftY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];

        // The top-left corner equals the translation, so midPoint lies halfway between where
        // bitmap pixel (0,0) is drawn and the first touch. Example: corner (100, 200) and touch
        // (500, 600) give midPoint (300, 400).
        float x = topLeftX + event.getX(0);
        float y = topLeftY + event.getY(0);

        midPoint.set(x / 2, y / 2);  // Midpoint
    }

    // check if the touch is inside a rectangle area
    public final boolean isInsideRect(MotionEvent event, Rect rect) {
        return event.getX(0) >= rect.left && event.getX(0) <= rect.right &&
                event.getY(0) >= rect.top && event.getY(0) <= rect.bottom;
    }

    // button icons and their sizes
    public Bitmap flipBitmap;        // image displayed on the flip button
    public Bitmap resizeBitmap;      // image displayed on the resize button
    public Bitmap deleteBitmap;      // Bitmap cho nút delete

    public int flipWidth, flipHeight;      // width and height of the flip icon
    public int resizeWidth, resizeHeight;  // width and height of the resize icon
    public int deleteWidth, deleteHeight;  // width and height of the delete icon
    public int deleteIconWidth, deleteIconHeight;  // width and height of the delete icon

    public int screenWidth;    // screen width (set in init)

    public Rect deleteRect;       // area of delete button
    public Rect resizeRect;       // area of resize button
    public Rect flipRect;         // area of flip button
    public Rect bringToFrontRect; // area of bring to front button
    public Rect bounds;           // bounds of the image

    public StickerOperationListener operationListener; // callback for delete and touch events
    public Paint borderPaint;
    public Paint scrapbookPaint;

    public float borderWidth = 4f;
    public float opacity = 1;

    public interface StickerOperationListener {
        void onDelete();
        void onStickerTouched(StickerViewEdit stickerView);
    }

    public interface OnInEditChangeListener {
        void onInEditChanged(boolean inEdit);
    }

    // check if touch is inside the image
    public final boolean isInsideImage(MotionEvent event) {
        // Hit test against the transformed outline, so rotated or flipped stickers are matched by
        // their drawn shape rather than an axis-aligned box.
        float[] values = new float[9];
        matrix.getValues(values);

        // Calculate the 4 corners after the matrix transformation
        float topLeftX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float topLeftY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];

        float topRightX = values[Matrix.MSCALE_X] * bitmap.getWidth() + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float topRightY = values[Matrix.MSKEW_Y] * bitmap.getWidth() + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];

        float bottomLeftX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * bitmap.getHeight() + values[Matrix.MTRANS_X];
        float bottomLeftY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * bitmap.getHeight() + values[Matrix.MTRANS_Y];

        float bottomRightX = values[Matrix.MSCALE_X] * bitmap.getWidth() + values[Matrix.MSKEW_X] * bitmap.getHeight() + values[Matrix.MTRANS_X];
        float bottomRightY = values[Matrix.MSKEW_Y] * bitmap.getWidth() + values[Matrix.MSCALE_Y] * bitmap.getHeight() + values[Matrix.MTRANS_Y];

        // Check if the touch point is within the calculated quadrilateral
        return isPointInQuad(new float[]{topLeftX, topRightX, bottomRightX, bottomLeftX},
                new float[]{topLeftY, topRightY, bottomRightY, bottomLeftY}, event.getX(0), event.getY(0));
    }

    // check if point (x, y) is inside the quadrilateral using the area method based on corners (x[], y[])
    public final boolean isPointInQuad(float[] x, float[] y, float pointX, float pointY) {
        // calculate the length of the sides of the quadrilateral
        double a = Math.hypot(x[0] - x[1], y[0] - y[1]);
        double b = Math.hypot(x[1] - x[2], y[1] - y[2]);
        double c = Math.hypot(x[3] - x[2], y[3] - y[2]);
        double d = Math.hypot(x[0] - x[3], y[0] - y[3]);

        // calculate the lengths from the point (pointX, pointY) to the corners of the quadrilateral
        double p1 = Math.hypot(pointX - x[0], pointY - y[0]);
        double p2 = Math.hypot(pointX - x[1], pointY - y[1]);
        double p3 = Math.hypot(pointX - x[2], pointY - y[2]);
        double p4 = Math.hypot(pointX - x[3], pointY - y[3]);

        // calculate the areas using Heron's formula
        double s1 = (a + p1 + p2) / 2;
        double s2 = (b + p2 + p3) / 2;
        double s3 = (c + p3 + p4) / 2;
        double s4 = (d + p4 + p1) / 2;

        // a * b equals the outline's area when the corners form a rectangle. For a point inside,
        // the four triangles add up to that area. For a point outside, their sum is larger.
        // Example: a 100 x 100 square with the point at its centre gives four triangles of 2500,
        // summing to 10000. The match is accepted within 3 square px.
        double areaOfQuad = a * b;
        double areaOfTriangles = Math.sqrt(s1 * (s1 - a) * (s1 - p1) * (s1 - p2)) +
                Math.sqrt(s2 * (s2 - b) * (s2 - p2) * (s2 - p3)) +
                Math.sqrt(s3 * (s3 - c) * (s3 - p3) * (s3 - p4)) +
                Math.sqrt(s4 * (s4 - d) * (s4 - p4) * (s4 - p1));

        // check if the sum of areas of the four triangles equals the area of the quadrilateral
        return Math.abs(areaOfQuad - areaOfTriangles) < 3; // tolerance for error
    }

    // calculate the center of the image
    public final void getCenter(PointF point) {
        float[] values = new float[9];
        matrix.getValues(values);

        float topLeftX = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
        float topLeftY = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];

        // The midpoint of a diagonal of the transformed outline is its centre, so two opposite
        // corners are enough. This stays correct after rotation or flip.
        float bottomRightX = values[Matrix.MSCALE_X] * bitmap.getWidth() + values[Matrix.MSKEW_X] * bitmap.getHeight() + values[Matrix.MTRANS_X];
        float bottomRightY = values[Matrix.MSKEW_Y] * bitmap.getWidth() + values[Matrix.MSCALE_Y] * bitmap.getHeight() + values[Matrix.MTRANS_Y];

        float centerX = (topLeftX + bottomRightX) / 2;
        float centerY = (topLeftY + bottomRightY) / 2;

        point.set(centerX, centerY);
    }

    public DisplayMetrics displayMetrics;
    public int screenHeight;

    public StickerViewEdit(Context context) {
        super(context);
        // Every constructor runs init, so getResources is already usable there and
        // screenWidth/screenHeight start as the display size.
        init();
    }

    public StickerViewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerViewEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setBitmap(Bitmap bitmap) {
        // reset previous transformations
        matrix.reset();
        // Rebuilds the transform from scratch. Any earlier move, rotation or flip is lost.
        this.bitmap = bitmap;
        // center the shape when first load
        baseSize = bitmap.getWidth();  // set base size when loading the shape

        // halfDiagonal and the min/max limits must be computed before the initial scale below,
        // because that scale is derived from minScale and maxScale.
        updateHalfDiagonal();

        loadIcons();

        // center the image and apply zoom
        int imageWidth = this.bitmap.getWidth();
        int imageHeight = this.bitmap.getHeight();

        // Prevents division by zero in the initial scale. Only 0 is replaced here; a negative
        // value set through setScaleSize is used as given.
        if (scaleSize == 0) {
            scaleSize = 6;
        }

        // calculate the initial scale to fit the image on the screen
        float scale = (float) (minScale + maxScale)/scaleSize;
        scale = Math.max(scale, minScale);

        // The scale is (minScale + maxScale) / scaleSize, but not below minScale. Example: limits
        // 0.2 and 0.8 with scaleSize 6 give about 0.167, which is raised to 0.2. Scaling about the
        // bitmap centre leaves the centre at (w/2, h/2), so the translation below moves that centre
        // to the middle of the screen. The halves use integer division.
        matrix.postScale(scale, scale, imageWidth / 2, imageHeight / 2);
        // center the image on the screen
        matrix.postTranslate(screenWidth / 2 - imageWidth / 2,
                screenHeight / 2 - imageHeight / 2);
        invalidate();
    }

    public void setBitmap(Bitmap bitmap, int scaleSizeCustom) {
        // reset previous transformations
        matrix.reset();
        this.bitmap = bitmap;
        // center the shape when first load
        baseSize = bitmap.getWidth();  // set base size when loading the shape

        updateHalfDiagonal();

        loadIcons();

        // center the image and apply zoom
        int imageWidth = this.bitmap.getWidth();
        int imageHeight = this.bitmap.getHeight();

        this.scaleSize = scaleSizeCustom;

        // Unlike setBitmap(Bitmap), zero and negative values both fall back to 6.
        if (scaleSize <= 0) {
            scaleSize = 6;
        }

        // calculate the initial scale to fit the image on the screen
        float scale = (float) (minScale + maxScale)/scaleSize;

        matrix.postScale(scale, scale, imageWidth / 2, imageHeight / 2);
        // center the image on the screen
        matrix.postTranslate(screenWidth / 2 - imageWidth / 2,
                screenHeight / 2 - imageHeight / 2);
        invalidate();
    }

    public void setBitmapText(Bitmap bitmap) {
        // reset previous transformations
        matrix.reset();
        this.bitmap = bitmap;
        // center the shape when first load
        baseSize = bitmap.getWidth();  // set base size when loading the shape

        updateHalfDiagonal();

        loadIcons();

        // center the image and apply zoom
        int imageWidth = this.bitmap.getWidth();
        int imageHeight = this.bitmap.getHeight();

        // calculate the initial scale to fit the image on the screen
        float scale = 1.3f;

        // Text bitmaps start at 1.3 times their size. If the two limits together are below 1.3,
        // they start at natural size instead.
        if (minScale + maxScale < scale) {
            scale = 1;
        }

        matrix.postScale(scale, scale, imageWidth / 2, imageHeight / 2);
        // center the image on the screen
        matrix.postTranslate(screenWidth / 2 - imageWidth / 2,
                screenHeight / 2 - imageHeight / 2);
        invalidate();
    }

    public void flipHorizontally() {
        PointF center = new PointF();
        getCenter(center); // get center of the image
        // Flipping about the current centre mirrors the sticker in place without moving it.
        matrix.postScale(-1, 1, center.x, center.y); // flip horizontally around center
        invalidate();
    }

    public void flipVertically() {
        PointF center = new PointF();
        getCenter(center); // get center of the image
        matrix.postScale(1, -1, center.x, center.y); // flip vertically around center
        invalidate();
    }


    /**
     * loadIcons overwrites both limits each time a bitmap is set, so call this after setting the
     * bitmap for the value to last.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        invalidate();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        invalidate();
    }

    public void setBorder(float size) {
        borderWidth = size;
        scrapbookPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setScrapbook(boolean isScrapbook) {
        this.isScrapbook = isScrapbook;
        invalidate();
    }

    public void setIsFrame(boolean isFrame) {
        this.isFrame = isFrame;
        invalidate();
    }

    public boolean isScrapbook;
    public boolean isFrame;

    public int scaleSize = 6;
    public float minScale = 0.5f;
    public float maxScale = 1.2f;
    /**
     * Read only by the next setBitmap(Bitmap). It does not rescale the current sticker.
     */
    public void setScaleSize(int scaleSize) {
        this.scaleSize = scaleSize;
    }

    public float viewHeight;

    /**
     * Changes only the field used for placement and bounds; it does not change the View's own
     * layout size.
     */
    public void setWidth(float width) {
        screenWidth = (int) width;
        invalidate();
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        invalidate();
    }

    /**
     * Sets screenHeight equal to viewHeight. The vertical offset (screenHeight - viewHeight) / 2
     * used by the bounds checks then becomes 0.
     */
    public void setHeight(float height) {
        this.viewHeight = height;
        this.screenHeight = (int) viewHeight;
        invalidate();
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        invalidate();
    }

    public void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        invalidate();
    }
    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
        // The int cast truncates. Example: opacity 0.5 gives alpha 127, and 1 gives 255.
        int alpha = (int) (255 * opacity);
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }

    public void setupSize(int screenWidth, int screenHeight, int avatarSize, int viewHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.viewHeight = viewHeight;
        invalidate();
    }

    public void setStickerSvg(boolean sticker) {
        invalidate();
    }

    // compute the scale limits from the screen size and load the button icons
    public final void loadIcons() {
        // width and height of the loaded bitmap
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        // calculate minScale and maxScale based on bitmap dimensions
        if (bitmapWidth >= bitmapHeight) {
            // Integer division happens before the float conversion. Example: screenWidth 1080
            // gives threshold 180. A 900 px wide bitmap then gets minScale 0.2 and maxScale 720 /
            // 900 = 0.8. A 100 px wide bitmap gets minScale 1 and maxScale 7.2.
            float threshold = this.screenWidth / 6;  // 1/6 screen width
            if (bitmapWidth < threshold) {
                minScale = 1;  // do not decrease scale if bitmap is too small
            } else {
                minScale = threshold * 1.0f / bitmapWidth;
            }

            // A bitmap larger than the screen may not grow past its natural size. minScale is then
            // below 1, so the range stays non-empty.
            if (bitmapWidth > this.screenWidth) {  // if bitmap wider than screen
                maxScale = 1;  // do not increase scale
            } else {
                maxScale = this.screenWidth * (2.0f / 3) / bitmapWidth;
            }
        } else {
            float threshold = screenHeight / 6;  // 1/6 screen height
            if (bitmapHeight < threshold) {
                minScale = 1;  // do not decrease scale if bitmap is too small
            } else {
                minScale = threshold * 1.0f / bitmapHeight;
            }

            if (bitmapHeight > screenHeight) {  // if bitmap higher than screen
                maxScale = 1;  // do not increase scale
            } else {
                maxScale = screenHeight * (2.0f / 3) / bitmapHeight;
            }
        }

        // Icons are decoded again on every call, that is, once for every bitmap change.
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_delete);

        // load icons to display buttons
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_delete);
        flipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_flip);
        resizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_resize);

        // get width and height of icons from the bitmaps (scaled to 0.7 times)
        deleteWidth = (int) (deleteBitmap.getWidth() * 0.7f);
        deleteHeight = (int) (deleteBitmap.getHeight() * 0.7f);

        resizeWidth = (int) (resizeBitmap.getWidth() * 0.7f);
        resizeHeight = (int) (resizeBitmap.getHeight() * 0.7f);

        flipWidth = (int) (flipBitmap.getWidth() * 0.7f);
        flipHeight = (int) (flipBitmap.getHeight() * 0.7f);

        deleteIconWidth = (int) (deleteIcon.getWidth() * 0.7f);
        deleteIconHeight = (int) (deleteIcon.getHeight() * 0.7f);
    }

    public boolean inEdit = true;

    public boolean isInEdit() {
        return inEdit;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        if (inEditListener != null) {
            inEditListener.onInEditChanged(inEdit);
        }
        invalidate();
    }

    public void setOnInEditChangeListener(OnInEditChangeListener listener) {
        this.inEditListener = listener;
    }

    public Bitmap deleteIcon;

    // handle image drawing
    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // super.onDraw is never called, so anything set on the ImageView itself is not drawn. Only
        // the bitmap, frame, border and buttons drawn here appear.
        if (this.bitmap != null) {

            // get values of Matrix
            matrix.getValues(matrixValues);

            // calculate new coordinates for points when matrix changes
            float topLeftX = matrixValues[Matrix.MSCALE_X] * 0 + matrixValues[Matrix.MSKEW_X] * 0 + matrixValues[Matrix.MTRANS_X];
            float topLeftY = matrixValues[Matrix.MSKEW_Y] * 0 + matrixValues[Matrix.MSCALE_Y] * 0 + matrixValues[Matrix.MTRANS_Y];

            float topRightX = matrixValues[Matrix.MSCALE_X] * bitmap.getWidth() + matrixValues[Matrix.MSKEW_X] * 0 + matrixValues[Matrix.MTRANS_X];
            float topRightY = matrixValues[Matrix.MSKEW_Y] * bitmap.getWidth() + matrixValues[Matrix.MSCALE_Y] * 0 + matrixValues[Matrix.MTRANS_Y];

            float bottomLeftX = matrixValues[Matrix.MSCALE_X] * 0 + matrixValues[Matrix.MSKEW_X] * bitmap.getHeight() + matrixValues[Matrix.MTRANS_X];
            float bottomLeftY = matrixValues[Matrix.MSKEW_Y] * 0 + matrixValues[Matrix.MSCALE_Y] * bitmap.getHeight() + matrixValues[Matrix.MTRANS_Y];

            float bottomRightX = matrixValues[Matrix.MSCALE_X] * bitmap.getWidth() + matrixValues[Matrix.MSKEW_X] * bitmap.getHeight() + matrixValues[Matrix.MTRANS_X];
            float bottomRightY = matrixValues[Matrix.MSKEW_Y] * bitmap.getWidth() + matrixValues[Matrix.MSCALE_Y] * bitmap.getHeight() + matrixValues[Matrix.MTRANS_Y];

            canvas.save();
            // draw the image before border lines and buttons
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            // frameBitmap must be set whenever isFrame is true, because it is drawn without a null
            // check.
            if (isFrame) {
                canvas.drawBitmap(frameBitmap, frameMatrix, bitmapPaint);
            }

            // The bring-to-front hit area sits on the top-right corner. No icon is drawn there;
            // only touch handling in ACTION_DOWN uses it.
            bringToFrontRect.left = (int) (topRightX - deleteWidth / 2);
            bringToFrontRect.right = (int) (topRightX + deleteWidth / 2);
            bringToFrontRect.top = (int) (topRightY - deleteHeight / 2);
            bringToFrontRect.bottom = (int) (topRightY + deleteHeight / 2);

            // place the resize button at the bottom right corner (after matrix transformation)
            resizeRect.left = (int) (bottomRightX - resizeWidth / 2);
            resizeRect.right = (int) (bottomRightX + resizeWidth / 2);
            resizeRect.top = (int) (bottomRightY - resizeHeight / 2);
            resizeRect.bottom = (int) (bottomRightY + resizeHeight / 2);

            // The delete area is centred on the transformed top-left corner, and the flip area
            // below on the bottom-left corner. Both follow the sticker as it rotates.
            deleteRect.left = (int) (topLeftX - flipWidth / 2);
            deleteRect.right = (int) (topLeftX + flipWidth / 2);
            deleteRect.top = (int) (topLeftY - flipHeight / 2);
            deleteRect.bottom = (int) (topLeftY + flipHeight / 2);

            flipRect.left = (int) (bottomLeftX - deleteIconWidth / 2);
            flipRect.right = (int) (bottomLeftX + deleteIconWidth / 2);
            flipRect.top = (int) (bottomLeftY - deleteIconHeight / 2);
            flipRect.bottom = (int) (bottomLeftY + deleteIconHeight / 2);

            bounds.left = 0;
            bounds.top = 0;
            bounds.right = bitmap.getWidth();
            bounds.bottom = bitmap.getHeight();


            // draw border lines (following the resized borders)
            if (inEdit) {
                // The shared Path is reset after each use. Without the reset, outlines from
                // earlier frames would build up and be drawn again.
                path.moveTo(topLeftX, topLeftY);
                path.lineTo(topRightX, topRightY);
                path.lineTo(bottomRightX, bottomRightY);
                path.lineTo(bottomLeftX, bottomLeftY);
                path.close();
                canvas.drawPath(path, borderPaint);
                path.reset();
            } else if (isScrapbook) {
                path.moveTo(topLeftX, topLeftY);
                path.lineTo(topRightX, topRightY);
                path.lineTo(bottomRightX, bottomRightY);
                path.lineTo(bottomLeftX, bottomLeftY);
                path.close();
                canvas.drawPath(path, scrapbookPaint);
                path.reset();
            }

            // draw the resize button at bottom right corner
            if (inEdit) {
                // Buttons are drawn after the border so they sit on top of it. They are drawn only
                // while inEdit. In scrapbook mode the delete icon is hidden, but deleteRect is
                // still tested on touch.
                canvas.drawBitmap(resizeBitmap, null, resizeRect, null);
                // draw the delete button at the top left corner, only if not in scrapbook mode
                if (!isScrapbook) {
                    canvas.drawBitmap(deleteBitmap, null, deleteRect, null);
                }

                canvas.drawBitmap(flipBitmap, null, flipRect, null);
            }


            canvas.restore();
        }
    }


    public final boolean isInsideResizeArea(MotionEvent event) {
        // Widens the resize target by 20 px on every side, so the corner handle is easier to grab
        // than its drawn icon.
        int resizeHotspotSize = 20;
        return event.getX(0) >= resizeRect.left - resizeHotspotSize && event.getX(0) <= resizeRect.right + resizeHotspotSize &&
                event.getY(0) >= resizeRect.top - resizeHotspotSize && event.getY(0) <= resizeRect.bottom + resizeHotspotSize;
    }

    public float[] matrixValues;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_POINTER_DOWN:

                // A second finger starts a pinch only if the two pointers are more than 20 px
                // apart. Either way, any drag or rotate gesture in progress stops.
                float dist = getPinchDistance(event);
                if (dist > 20) {
                    initialPinchDistance = dist;  // store initial pinch distance
                    isPinching = true;
                    setMidPoint(event);      // calculate central point when pinching
                } else {
                    isPinching = false;
                }

                isDragging = false;
                isRotating = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (isPinching) {
                    float newDist = getPinchDistance(event);
                    float scaleFactor;
                    // Spreads under 20 px, including the 0 returned when the pointer count is not
                    // 2, leave the size unchanged. This also avoids dividing by a tiny distance.
                    if (newDist == 0 || newDist < 20) {
                        scaleFactor = 1f;  // unchanged scale
                    } else {
                        // Only 9% of the relative change is applied. Example: fingers moving from
                        // 200 to 300 px apart give 1 + 0.5 * 0.09 = 1.045. initialPinchDistance is
                        // not updated during the gesture, so every move event with that spread
                        // applies 1.045 again.
                        scaleFactor = 1f + ((newDist / initialPinchDistance) - 1f) * 0.09f; // adjust sensitivity
                    }

                    if (isScaleAllowed(scaleFactor)) {
                        lastDistance = getTouchDistance(event);
                        PointF center = new PointF();
                        getCenter(center); // get center of the image
                        matrix.postScale(scaleFactor, scaleFactor, center.x, center.y);
                    }
                    // Clamping runs even when the scale step was refused, so the sticker and frame
                    // are pulled back into bounds on every pinch move.
                    fitMatrixToBounds();
                    invalidate();
                } else if (isRotating) {
                    // The turn is doubled. Example: a finger sweeping 10 degrees around the
                    // sticker's (0,0) corner rotates the sticker 20 degrees about midPoint.
                    matrix.postRotate((getRotationAngle(event) - lastAngle) * 2, midPoint.x, midPoint.y);
                    lastAngle = getRotationAngle(event);

                    // Scale follows how far the finger is from midPoint compared with the previous
                    // move. Example: 120 px after 100 px gives 1.2.
                    float scaleFactor = getTouchDistance(event) / lastDistance;

                    // stop shrinking below the minimum and growing above the maximum
                    if (getTouchDistance(event) / halfDiagonal <= minScale && scaleFactor < 1
                            || getTouchDistance(event) / halfDiagonal >= maxScale && scaleFactor > 1) {
                        scaleFactor = 1f;
                        // At a limit, if the finger has left the widened resize area, the
                        // rotate/resize gesture ends until the next touch down.
                        if (!isInsideResizeArea(event)) {
                            isRotating = false;
                        }
                    } else {
                        // lastDistance is not updated while clamped, so the scale only resumes
                        // once the finger comes back past the distance where it stopped.
                        lastDistance = getTouchDistance(event);
                    }
                    matrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
                    fitMatrixToBounds();
                    invalidate();
                } else if (isDragging) {
                    float x = event.getX(0);
                    float y = event.getY(0);

                    matrix.postTranslate(x - lastX, y - lastY); // move image
                    // limit image movement within screen bounds
                    fitMatrixToBounds();
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // The order matters where areas overlap the sticker body. The corner buttons are
                // tested before the body, so tapping a button never starts a drag. A tap on the
                // delete area is consumed even when it does nothing because the sticker is not in
                // edit mode.
                if (isInsideRect(event, deleteRect)) { // check delete button
                    if (operationListener != null && inEdit) {
                        operationListener.onDelete();
                    }
                } else if (isInsideResizeArea(event)) {
                    isRotating = true;
                    lastAngle = getRotationAngle(event);

                    // midPoint is fixed here for the whole gesture, and both rotation and scaling
                    // pivot on it.
                    setMidPoint(event); // pivot between the image's top-left corner and the touch

                    lastDistance = getTouchDistance(event);
                } else if (isInsideRect(event, flipRect)) {
                    // The flip button flips top to bottom; flipHorizontally is not reached from
                    // touch.
                    flipVertically();
                } else if (isInsideRect(event, bringToFrontRect)) {
                    // Moves this view to the top of its parent's children, so it draws above other
                    // stickers and gets touches first.
                    bringToFront();
                } else if (isInsideImage(event)) {
                    isDragging = true;
                    lastX = event.getX(0);
                    lastY = event.getY(0);
                } else {
                    // Returning false lets touches outside this sticker reach views underneath.
                    // onStickerTouched is skipped for them.
                    handled = false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel is treated like lifting the finger, so no gesture state carries into the
                // next touch.
                isRotating = false;
                isDragging = false;
                isPinching = false;
                break;
        }

        if (handled) {
            if (operationListener != null) {
                operationListener.onStickerTouched(this);
            }
        }

        return handled;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public final float getRotationAngle(MotionEvent event) {
        float[] values = new float[9];
        matrix.getValues(values);

        // top-left corner of the image
        float centerX = values[Matrix.MTRANS_X];
        float centerY = values[Matrix.MTRANS_Y];

        // calculate the angle between the top-left corner of the image and the touch point
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(0) - centerY, event.getX(0) - centerX));
        return angle;
    }


    public double halfDiagonal;

    public final void updateHalfDiagonal() {
        // Uses the unscaled bitmap size. Example: 300 x 400 gives 250. The resize limits depend on
        // this staying in step with the current bitmap.
        halfDiagonal = Math.hypot(bitmap.getWidth(), bitmap.getHeight()) / 2;
    }

    public void setBitmap(Bitmap bitmapCustom, boolean isBitmap) {
        if (bitmapCustom == null) return;

        if (isBitmap) {
            setBitmap(bitmapCustom);
        } else {
            // With isBitmap false, the bitmap is swapped but the current matrix is kept, so the
            // new image takes the old one's position, rotation and scale.
            this.bitmap = bitmapCustom;
            baseSize = bitmap.getWidth();
            updateHalfDiagonal();

            loadIcons();

            invalidate();
        }
    }

    public void setBitmapFrame(Bitmap bitmapFrameCustom) {
        this.frameBitmap = bitmapFrameCustom;

        // Clamping also calls updateFrameMatrix, so the new frame is lined up with the sticker
        // straight away.
        fitMatrixToBounds();
        invalidate();
    }

    /**
     * Derives frameMatrix from the sticker matrix. The scale and skew are adjusted by the
     * bitmap-to-frame size ratio, so both images cover the same area. Example: bitmap 500 wide,
     * frame 1000 wide, scaleX 0.4 gives a frame scaleX of 0.2, so both draw 200 px wide. The
     * copied translation is then clamped by the same rules as fitMatrixToBounds.
     */
    public final void updateFrameMatrix() {

        if (!isFrame || frameBitmap == null) return;

        // Without a view height the vertical band is undefined, so the frame matrix is left
        // unchanged.
        if (viewHeight == 0) return;
        float[] tempMatrixFloat = new float[9];

        // get the values of the current matrix
        matrix.getValues(tempMatrixFloat);

        tempMatrixFloat[0] = tempMatrixFloat[0] * bitmap.getWidth() / frameBitmap.getWidth();
        tempMatrixFloat[4] = tempMatrixFloat[4] * bitmap.getHeight() / frameBitmap.getHeight();

        tempMatrixFloat[1] = tempMatrixFloat[1] * bitmap.getHeight() / frameBitmap.getHeight();
        tempMatrixFloat[3] = tempMatrixFloat[3] * bitmap.getWidth() / frameBitmap.getWidth();

        // translation (x, y)
        float translateX = tempMatrixFloat[Matrix.MTRANS_X];
        float translateY = tempMatrixFloat[Matrix.MTRANS_Y];

        // determine the four corners of the first image
        float topLeftX = translateX;
        float topLeftY = translateY;

        float topRightX = translateX + tempMatrixFloat[Matrix.MSCALE_X] * frameBitmap.getWidth();
        float topRightY = translateY + tempMatrixFloat[Matrix.MSKEW_Y] * frameBitmap.getWidth();

        float bottomLeftX = translateX + tempMatrixFloat[Matrix.MSKEW_X] * frameBitmap.getHeight();
        float bottomLeftY = translateY + tempMatrixFloat[Matrix.MSCALE_Y] * frameBitmap.getHeight();

        float bottomRightX = tempMatrixFloat[Matrix.MSCALE_X] * frameBitmap.getWidth() + tempMatrixFloat[Matrix.MSKEW_X] * frameBitmap.getHeight() + translateX;
        float bottomRightY = tempMatrixFloat[Matrix.MSKEW_Y] * frameBitmap.getWidth() + tempMatrixFloat[Matrix.MSCALE_Y] * frameBitmap.getHeight() + translateY;

        // determine the left, right, top, and bottom coordinates of the first image
        float minX = Math.min(Math.min(topLeftX, bottomLeftX), Math.min(topRightX, bottomRightX));
        float maxX = Math.max(Math.max(topLeftX, bottomLeftX), Math.max(topRightX, bottomRightX));
        float minY = Math.min(Math.min(topLeftY, bottomLeftY), Math.min(topRightY, bottomRightY));
        float maxY = Math.max(Math.max(topLeftY, bottomLeftY), Math.max(topRightY, bottomRightY));

        // scale and skew components
        float scaleX = tempMatrixFloat[Matrix.MSCALE_X];
        float scaleY = tempMatrixFloat[Matrix.MSCALE_Y];
        float shearX = tempMatrixFloat[Matrix.MSKEW_X];
        float shearY = tempMatrixFloat[Matrix.MSKEW_Y];

        // half extents of the image, used as the margin kept inside the screen
        float diagonalX = Math.max(frameBitmap.getWidth() * scaleX / 2f, frameBitmap.getWidth() * shearY / 2f);
        float diagonalY = Math.max(frameBitmap.getHeight() * shearX / 2f, frameBitmap.getHeight() * scaleY / 2f);
        float diagonalMax = Math.max(diagonalX, diagonalY);
        float diagonalMin = Math.min(diagonalX, diagonalY);

        // The margin is halved until it is at most twice the smaller half extent. Example: 400 and
        // 100 become 200. This keeps a long, thin image from needing a margin larger than its
        // short side.
        while (diagonalMax / diagonalMin > 2) {
            diagonalMax = Math.max(diagonalMax / 2f, diagonalMin);
        }


        // adjust matrix if image is outside screen
        if (maxX < diagonalMax) {
            // move image to be within screen
            float newTranslateX;

            // determine new translate_x values based on image sides
            newTranslateX = Math.min(Math.min(diagonalMax, diagonalMax - frameBitmap.getWidth() * scaleX),
                    Math.min(diagonalMax - frameBitmap.getHeight() * shearX,
                            diagonalMax - frameBitmap.getWidth() * scaleX - frameBitmap.getHeight() * shearX));
            if (newTranslateX < -diagonalMax) {
                newTranslateX = -diagonalMax;
            }
            tempMatrixFloat[Matrix.MTRANS_X] = newTranslateX;
        }

        if (minX > screenWidth - diagonalMax) {
            // move image to be within screen
            float newTranslateX;

            // determine new translate_x values based on image sides
            newTranslateX = Math.max(Math.max(screenWidth - diagonalMax, (screenWidth - diagonalMax) - frameBitmap.getWidth() * scaleX),
                    Math.max((screenWidth - diagonalMax) - frameBitmap.getHeight() * shearX,
                            (screenWidth - diagonalMax) - scaleX * frameBitmap.getWidth() - shearX * frameBitmap.getHeight()));
            if (newTranslateX < screenWidth - diagonalMax) {
                newTranslateX = screenWidth - diagonalMax;
            }
            tempMatrixFloat[Matrix.MTRANS_X] = newTranslateX;
        }

        if (maxY < diagonalMax + (screenHeight - viewHeight) / 2f) {
            // move image to be within screen
            float newTranslateY;

            // determine new translate_y values based on image sides
            newTranslateY = Math.min(Math.min(diagonalMax + (screenHeight - viewHeight) / 2f, diagonalMax + (screenHeight - viewHeight) / 2f - frameBitmap.getWidth() * shearY),
                    Math.min(diagonalMax + (screenHeight - viewHeight) / 2f - frameBitmap.getHeight() * scaleY,
                            diagonalMax + (screenHeight - viewHeight) / 2f - shearY * frameBitmap.getWidth() - scaleY * frameBitmap.getHeight()));
            tempMatrixFloat[Matrix.MTRANS_Y] = newTranslateY;
        }

        if (minY > (screenHeight - viewHeight) / 2f + viewHeight - diagonalMax) {
            // move image to be within screen
            float newTranslateY;

            // determine new translate_y values based on image sides
            newTranslateY = Math.max(Math.max(((screenHeight - viewHeight) / 2f + viewHeight - diagonalMax), ((screenHeight - viewHeight) / 2f + viewHeight - diagonalMax) - frameBitmap.getWidth() * shearY),
                    Math.max(((screenHeight - viewHeight) / 2f + viewHeight - diagonalMax) - frameBitmap.getHeight() * scaleY,
                            ((screenHeight - viewHeight) / 2f + viewHeight - diagonalMax) - shearY * frameBitmap.getWidth() - scaleY * frameBitmap.getHeight()));
            tempMatrixFloat[Matrix.MTRANS_Y] = newTranslateY;
        }


        frameMatrix.setValues(tempMatrixFloat);
        invalidate();  // redraw the image after moving
    }


    /**
     * Keeps at least a margin of each edge's extent inside the working area. Horizontally that
     * area is 0 to screenWidth. Vertically it is the viewHeight band centred in screenHeight.
     * Example: screenHeight 2000 and viewHeight 1200 give a band from 400 to 1600.
     */
    public final void fitMatrixToBounds() {

        // Does nothing until setHeight or setupSize has given a view height, so placements made
        // before that are not clamped.
        if (viewHeight == 0) return;

        float[] matrixValues = new float[9];

        // get the values of the current matrix
        matrix.getValues(matrixValues);

        // translation (x, y)
        float translateX = matrixValues[Matrix.MTRANS_X];
        float translateY = matrixValues[Matrix.MTRANS_Y];

        // determine the four corners of the image
        float topLeftX = translateX;
        float topLeftY = translateY;

        float topRightX = translateX + matrixValues[Matrix.MSCALE_X] * bitmap.getWidth();
        float topRightY = translateY + matrixValues[Matrix.MSKEW_Y] * bitmap.getWidth();

        float bottomLeftX = translateX + matrixValues[Matrix.MSKEW_X] * bitmap.getHeight();
        float bottomLeftY = translateY + matrixValues[Matrix.MSCALE_Y] * bitmap.getHeight();

        float bottomRightX = matrixValues[Matrix.MSCALE_X] * bitmap.getWidth() + matrixValues[Matrix.MSKEW_X] * bitmap.getHeight() + translateX;
        float bottomRightY = matrixValues[Matrix.MSKEW_Y] * bitmap.getWidth() + matrixValues[Matrix.MSCALE_Y] * bitmap.getHeight() + translateY;

        // determine the left, right, top, and bottom coordinates of the image
        float minX = Math.min(Math.min(topLeftX, bottomLeftX), Math.min(topRightX, bottomRightX));
        float maxX = Math.max(Math.max(topLeftX, bottomLeftX), Math.max(topRightX, bottomRightX));
        float minY = Math.min(Math.min(topLeftY, bottomLeftY), Math.min(topRightY, bottomRightY));
        float maxY = Math.max(Math.max(topLeftY, bottomLeftY), Math.max(topRightY, bottomRightY));

        // scale and skew components
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];
        float shearX = matrixValues[Matrix.MSKEW_X];
        float shearY = matrixValues[Matrix.MSKEW_Y];

        // half extents of the image, used as the margin kept inside the screen
        float diagonalX = Math.max(Math.abs(bitmap.getWidth() * scaleX / 2f), Math.abs(bitmap.getWidth() * shearY / 2f));
        float diagonalY = Math.max(Math.abs(bitmap.getHeight() * shearX / 2f), Math.abs(bitmap.getHeight() * scaleY / 2f));
        float diagonalMax = Math.max(diagonalX, diagonalY);
        float diagonalMin = Math.min(diagonalX, diagonalY);

        while (diagonalMax / diagonalMin > 2) {
            diagonalMax = Math.max(diagonalMax / 2f, diagonalMin);
        }


        // adjust matrix if image is outside screen
        if (maxX < diagonalMax) {
            // move image to be within screen
            float newTranslateX;

            // determine new translate_x values based on image sides
            newTranslateX = Math.min(Math.min(diagonalMax - matrixValues[Matrix.MSKEW_X] * 0 - matrixValues[Matrix.MSCALE_X] * 0, diagonalMax - matrixValues[Matrix.MSKEW_X] * 0 - matrixValues[Matrix.MSCALE_X] * bitmap.getWidth()),
                    Math.min(diagonalMax - matrixValues[Matrix.MSKEW_X] * bitmap.getHeight() - matrixValues[Matrix.MSCALE_X] * 0, diagonalMax - matrixValues[Matrix.MSCALE_X] * bitmap.getWidth() - matrixValues[Matrix.MSKEW_X] * bitmap.getHeight()));
            if (newTranslateX < -diagonalMax) {
                newTranslateX = -diagonalMax;
            }
            matrixValues[Matrix.MTRANS_X] = newTranslateX;
        }

        if (minX > screenWidth - diagonalMax) {
            // move image to be within screen
            float newTranslateX;

            // determine new translate_x values based on image sides
            newTranslateX = Math.max(Math.max((screenWidth - diagonalMax) - matrixValues[Matrix.MSKEW_X] * 0 - matrixValues[Matrix.MSCALE_X] * 0, (screenWidth - diagonalMax) - matrixValues[Matrix.MSKEW_X] * 0 - matrixValues[Matrix.MSCALE_X] * bitmap.getWidth()),
                    Math.max((screenWidth - diagonalMax) - matrixValues[Matrix.MSKEW_X] * bitmap.getHeight() - matrixValues[Matrix.MSCALE_X] * 0, (screenWidth - diagonalMax) - matrixValues[Matrix.MSCALE_X] * bitmap.getWidth() - matrixValues[Matrix.MSKEW_X] * bitmap.getHeight()));
            if (newTranslateX < screenWidth - diagonalMax) {
                newTranslateX = screenWidth - diagonalMax;
            }
            matrixValues[Matrix.MTRANS_X] = newTranslateX;
        }

        if (maxY < diagonalMax + (screenHeight - viewHeight) / 2f) {
            // move image to be within screen
            float newTranslateY;

            // determine new translate_y values based on image sides
            newTranslateY = Math.min(Math.min(diagonalMax + (screenHeight - viewHeight) / 2f - matrixValues[Matrix.MSKEW_Y] * 0 - matrixValues[Matrix.MSCALE_Y] * 0, diagonalMax + (screenHeight - viewHeight) / 2f - matrixValues[Matrix.MSKEW_Y] * bitmap.getWidth() - matrixValues[Matrix.MSCALE_Y] * 0),
                    Math.min(diagonalMax + (screenHeight - viewHeight) / 2f - matrixValues[Matrix.MSKEW_Y] * 0 - matrixValues[Matrix.MSCALE_Y] * bitmap.getHeight(), diagonalMax + (screenHeight - viewHeight) / 2f - matrixValues[Matrix.MSKEW_Y] * bitmap.getWidth() - matrixValues[Matrix.MSCALE_Y] * bitmap.getHeight()));
            matrixValues[Matrix.MTRANS_Y] = newTranslateY;
        }

        if (minY > (screenHeight - viewHeight) / 2f + viewHeight - diagonalMax) {
            // move image to be within screen
            float newTranslateY;

            // determine new translate_y values based on image sides
            newTranslateY = Math.max(Math.max(((screenHeight - viewHeight) / 2f + viewHeight - diagonalMax) - matrixValues[Matrix.MSKEW_Y] * 0 - matrixValues[Matrix.MSCALE_Y] * 0, ((screenHeight - viewHeight) / 2f + viewHeight - diagonalMax) - matrixValues[Matrix.MSKEW_Y] * bitmap.getWidth() - matrixValues[Matrix.MSCALE_Y] * 0),
                    Math.max(((screenHeight - viewHeight) / 2f + viewHeight - diagonalMax) - matrixValues[Matrix.MSKEW_Y] * 0 - matrixValues[Matrix.MSCALE_Y] * bitmap.getHeight(), ((screenHeight - viewHeight) / 2f + viewHeight - diagonalMax) - matrixValues[Matrix.MSKEW_Y] * bitmap.getWidth() - matrixValues[Matrix.MSCALE_Y] * bitmap.getHeight()));
            matrixValues[Matrix.MTRANS_Y] = newTranslateY;
        }


        // Written back before the frame is updated, because updateFrameMatrix reads the sticker
        // matrix.
        matrix.setValues(matrixValues);
        invalidate();  // redraw the image after moving
        updateFrameMatrix();
    }

    public void setBitmap(Bitmap bitmap, int[] info) {

        // info holds the target width, height, x, y and rotation in degrees, in indexes 0 to 4. A
        // shorter array throws inside the try, and the sticker is left with a reset matrix.
        if (info == null || info.length == 0) return;

        try {
            matrix.reset();

            this.bitmap = bitmap;
            baseSize = bitmap.getWidth();
            updateHalfDiagonal();

            loadIcons();

            PointF center = new PointF();
            getCenter(center); // get center of the image

            // The rotation pivots on the bitmap centre of the reset matrix. The scale then works
            // about the origin, so info[2] and info[3] end up as the final offset.
            matrix.postRotate(info[4], center.x, center.y);
            matrix.postScale(info[0] * 1.0f / bitmap.getWidth(), info[1] * 1.0f / bitmap.getHeight());
            matrix.postTranslate(info[2], info[3]);

            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public StickerLayout layout;

    /**
     * Reapplies the stored layout to the current bitmap. A null bitmap throws inside the try and
     * is only printed.
     */
    public void applyLayout() {

        if (layout == null) return;
        // Layout values are in units of 3060 and are mapped to frameSize pixels. Example: width
        // 1530 with frameSize 1080 gives 540 px. A frameSize of 0 means the raw values are used
        // and the padding is dropped.
        int width = (int) (layout.getWidth() * 1.0f / 3060f * layout.getFrameSize());
        int height = (int) (layout.getHeight() * 1.0f / 3060f * layout.getFrameSize());
        int translateX = (int) (layout.getTranslateX() * 1.0f / 3060f * layout.getFrameSize());
        int translateY = (int) (layout.getTranslateY() * 1.0f / 3060f * layout.getFrameSize());
        int paddingHeight = layout.getPaddingHeight();
        int paddingWidth = layout.getPaddingWidth();

        if (layout.getFrameSize() == 0) {
            width = layout.getWidth();
            height = layout.getHeight();
            translateX = layout.getTranslateX();
            translateY = layout.getTranslateY();

            paddingWidth = 0;
            paddingHeight = 0;
        }

        try {
            matrix.reset();
            baseSize = bitmap.getWidth();

            updateHalfDiagonal();

            loadIcons();

            PointF center = new PointF();
            getCenter(center); // get center of the image

            matrix.postRotate(layout.getRotation(), center.x, center.y);
            matrix.postScale(width * 1.0f / bitmap.getWidth(), height * 1.0f / (bitmap.getHeight()));
            matrix.postTranslate(translateX + paddingWidth, translateY + paddingHeight);
            invalidate();

            // Clamps after placement, so a layout that falls outside the working area is pulled
            // back in, and the frame follows.
            fitMatrixToBounds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBitmap(Bitmap bitmap, StickerLayout layout) {

        if (layout == null) return;
        int width = (int) (layout.getWidth() * 1.0f / 3060f * layout.getFrameSize());
        int height = (int) (layout.getHeight() * 1.0f / 3060f * layout.getFrameSize());
        int translateX = (int) (layout.getTranslateX() * 1.0f / 3060f * layout.getFrameSize());
        int translateY = (int) (layout.getTranslateY() * 1.0f / 3060f * layout.getFrameSize());
        int paddingHeight = layout.getPaddingHeight();
        int paddingWidth = layout.getPaddingWidth();

        if (layout.getFrameSize() == 0) {
            width = layout.getWidth();
            height = layout.getHeight();
            translateX = layout.getTranslateX();
            translateY = layout.getTranslateY();

            paddingWidth = 0;
            paddingHeight = 0;
        }

        // The layout is kept so applyLayout can place the sticker again later, for example after
        // the size changes.
        this.layout = layout;

        try {
            matrix.reset();

            this.bitmap = bitmap;
            baseSize = bitmap.getWidth();

            updateHalfDiagonal();

            loadIcons();

            PointF center = new PointF();
            getCenter(center); // get center of the image

            matrix.postRotate(layout.getRotation(), center.x, center.y);
            matrix.postScale(width * 1.0f / bitmap.getWidth(), height * 1.0f / (bitmap.getHeight()));
            matrix.postTranslate(translateX + paddingWidth, translateY + paddingHeight);
            invalidate();

            fitMatrixToBounds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rotate(float angle) {
        PointF center = new PointF();
        getCenter(center); // get center of the image
        // Rotates in place about the centre, without clamping to bounds.
        matrix.postRotate(angle, center.x, center.y); // rotate image around center
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.operationListener = listener; // assign callback
    }

    @Override
    public void setImageResource(int resId) {
        // Resources go through setBitmap, so they are drawn with this view's matrix instead of as
        // an ImageView drawable.
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmapTest(Bitmap bitmap) {
        // reset previous transformations
        matrix.reset();
        this.bitmap = bitmap;
        // center the shape when first load
        baseSize = bitmap.getWidth();  // set base size when loading the shape

        updateHalfDiagonal();

        loadIcons();

        // Natural size, centred on screen. The scale limits are computed but no initial scale is
        // applied.
        matrix.postTranslate(screenWidth / 2 - this.bitmap.getWidth() / 2,
                screenHeight / 2 - this.bitmap.getHeight() / 2);
        invalidate();
    }

    public void setBitmapTest(Bitmap bitmap, int x, int y) {
        // reset previous transformations
        matrix.reset();
        this.bitmap = bitmap;
        // center the shape when first load
        baseSize = bitmap.getWidth();  // set base size when loading the shape

        updateHalfDiagonal();

        loadIcons();

        // The bitmap's top-left corner is placed at (x, y), at natural size.
        matrix.postTranslate(x, y);
        invalidate();
    }
}

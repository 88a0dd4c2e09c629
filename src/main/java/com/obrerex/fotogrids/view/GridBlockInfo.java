package com.obrerex.fotogrids.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

/**
 * One photo cell of the grid collage. Its outline (rectBoundry) comes from the layout's corner
 * points; the photo fills it, clipped to the cell less its padding with rounded corners, and can
 * be moved, scaled and turned inside it like a sticker. The four handles controlPoint1 to 4 sit
 * on the middle of the left, top, right and bottom edges; a handle on an edge whose corners the
 * layout marks draggable can be pulled to resize the cell (updateBlock). An active cell shows its
 * outline and handles.
 */
public class GridBlockInfo extends ImageObject {
    public final RectF rectBoundry = new RectF();
    public ControlPoint controlPoint1, controlPoint2, controlPoint3, controlPoint4;
    /** Set before a load that fits a new picture: it is set upright again. */
    public boolean firstLoad;
    private String url;
    private boolean active;
    private float padding;
    private float cornerAngle;
    private int position;
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridBlockInfo(Bitmap bitmap, Resources resources) {
        super(bitmap, resources);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(4f);
        outline.setColor(Color.CYAN);
    }

    /**
     * Takes the cell's outline from its corner points (already in view pixels). A bitmap larger
     * than maxWidth x maxHeight is scaled down to fit that size.
     */
    public void loadGridBlock(Resources resources, List<ControlPoint> points, int maxWidth, int maxHeight) {
        if (bitmap != null && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float fit = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * fit)),
                    Math.max(1, (int) (bitmap.getHeight() * fit)), true);
        }
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        boolean leftDraggable = false, topDraggable = false, rightDraggable = false, bottomDraggable = false;
        for (ControlPoint p : points) {
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        for (ControlPoint p : points) {
            if (p.isActive) {
                leftDraggable |= p.x == left;
                rightDraggable |= p.x == right;
                topDraggable |= p.y == top;
                bottomDraggable |= p.y == bottom;
            }
        }
        rectBoundry.set(left, top, right, bottom);
        centerX = rectBoundry.centerX();
        centerY = rectBoundry.centerY();
        controlPoint1 = handle(leftDraggable, ControlPoint.RESIZE_HORIZONTAL);
        controlPoint2 = handle(topDraggable, ControlPoint.RESIZE_VERTICAL);
        controlPoint3 = handle(rightDraggable, ControlPoint.RESIZE_HORIZONTAL);
        controlPoint4 = handle(bottomDraggable, ControlPoint.RESIZE_VERTICAL);
        placeHandles();
    }

    private static ControlPoint handle(boolean draggable, int direction) {
        ControlPoint point = new ControlPoint();
        point.isActive = draggable;
        point.resizeDirection = direction;
        return point;
    }

    private void placeHandles() {
        controlPoint1.x = rectBoundry.left;
        controlPoint1.y = rectBoundry.centerY();
        controlPoint2.x = rectBoundry.centerX();
        controlPoint2.y = rectBoundry.top;
        controlPoint3.x = rectBoundry.right;
        controlPoint3.y = rectBoundry.centerY();
        controlPoint4.x = rectBoundry.centerX();
        controlPoint4.y = rectBoundry.bottom;
    }

    /** Takes the cell's edges from its handles after one was dragged, and centres the handles. */
    public void updateBlock() {
        rectBoundry.set(controlPoint1.x, controlPoint2.y, controlPoint3.x, controlPoint4.y);
        placeHandles();
    }

    /** Fits the picture to the cell, filling it, centred and upright. */
    public void load(Resources resources) {
        float scale = rectBoundry.width() / bitmap.getWidth();
        if (bitmap.getHeight() * scale < rectBoundry.height()) {
            scale = rectBoundry.height() / bitmap.getHeight();
        }
        firstLoad = true;
        load(resources, rectBoundry.centerX(), rectBoundry.centerY(), scale);
    }

    @Override
    public void load(Resources resources, float centerX, float centerY, float scale) {
        float keptAngle = angle;
        super.load(resources, centerX, centerY, scale);
        if (!firstLoad) {
            angle = keptAngle;
        }
        firstLoad = false;
    }

    @Override
    public boolean isSticker() {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF inner = new RectF(rectBoundry);
        inner.inset(padding, padding);
        if (inner.width() > 0 && inner.height() > 0) {
            Path clip = new Path();
            clip.addRoundRect(inner, cornerAngle, cornerAngle, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            super.draw(canvas);
            canvas.restore();
        }
        if (active) {
            canvas.drawRect(inner, outline);
            for (ControlPoint point : new ControlPoint[] {controlPoint1, controlPoint2, controlPoint3, controlPoint4}) {
                if (point != null && point.isActive) {
                    canvas.drawCircle(point.x, point.y, 12f, outline);
                }
            }
        }
    }

    /** Whether (x, y) falls in the cell. */
    public boolean isTouch(float x, float y) {
        return rectBoundry.contains(x, y);
    }

    public RectF getRectBoundry() {
        return rectBoundry;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public float getPadding() {
        return padding;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public float getCornerAngle() {
        return cornerAngle;
    }

    public void setCornerAngle(float cornerAngle) {
        this.cornerAngle = cornerAngle;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

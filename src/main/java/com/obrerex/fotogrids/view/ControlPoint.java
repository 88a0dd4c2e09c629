package com.obrerex.fotogrids.view;

/**
 * One control point of a grid block's outline: where it sits in the frame's base size, whether the
 * user may drag it, and which way dragging it resizes the block (-1: none given).
 */
public class ControlPoint {
    public float x;
    public float y;
    public boolean isActive;
    public int resizeDirection;

    /** resizeDirection of a point dragged sideways (x only) or up and down (y only). */
    public static final int RESIZE_HORIZONTAL = 0;
    public static final int RESIZE_VERTICAL = 1;
    /** How far from the point, in pixels, a touch still takes it. */
    private static final float TOUCH_RADIUS = 40f;

    /** Whether a touch at (touchX, touchY) takes this point: only a draggable one can be taken. */
    public boolean isTouch(float touchX, float touchY) {
        return isActive && Math.abs(touchX - x) <= TOUCH_RADIUS && Math.abs(touchY - y) <= TOUCH_RADIUS;
    }

    /** Drags the point by (dx, dy), along its resize direction only. */
    public void offsetControlPoint(float dx, float dy) {
        if (resizeDirection != RESIZE_VERTICAL) {
            x += dx;
        }
        if (resizeDirection != RESIZE_HORIZONTAL) {
            y += dy;
        }
    }
}

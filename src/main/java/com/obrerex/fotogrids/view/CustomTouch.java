package com.obrerex.fotogrids.view;

import android.view.MotionEvent;

import com.obrerex.fotogrids.view.ImageObject.PositionAndScale;

/**
 * The collage canvas's touch controller. A touch takes the topmost object under the finger (the
 * listener finds it) and reports it as clicked, or as double-tapped when the same object was
 * touched less than DOUBLE_TAP_MS before. One finger then moves the object; two fingers move,
 * scale and turn it about their midpoint. Positions are read from and written to the listener.
 */
public class CustomTouch {

    /** The canvas the controller works for. */
    public interface CommonListener {
        Object getDraggableObjectAtPoint(PointInfo touchPoint);

        void getPositionAndScale(Object obj, PositionAndScale objPosAndScaleOut);

        boolean setPositionAndScale(Object obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        void selectObject(Object obj, PointInfo touchPoint);

        void onLongClick(Object obj, PointInfo touchPoint);

        void onDoubleTap(Object obj, PointInfo touchPoint);
    }

    /** The fingers on the screen: up to two points, their pressures, and whether one is down. */
    public static class PointInfo {
        private final float[] xs = new float[2];
        private final float[] ys = new float[2];
        private final float[] pressures = new float[2];
        private int numPoints;
        private boolean down;

        void set(MotionEvent event) {
            numPoints = Math.min(event.getPointerCount(), 2);
            for (int i = 0; i < numPoints; i++) {
                xs[i] = event.getX(i);
                ys[i] = event.getY(i);
                pressures[i] = event.getPressure(i);
            }
            int action = event.getActionMasked();
            down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        }

        public void set(PointInfo other) {
            numPoints = other.numPoints;
            down = other.down;
            System.arraycopy(other.xs, 0, xs, 0, 2);
            System.arraycopy(other.ys, 0, ys, 0, 2);
            System.arraycopy(other.pressures, 0, pressures, 0, 2);
        }

        /** The first finger, or the midpoint of two. */
        public float getX() {
            return numPoints == 2 ? (xs[0] + xs[1]) / 2 : xs[0];
        }

        public float getY() {
            return numPoints == 2 ? (ys[0] + ys[1]) / 2 : ys[0];
        }

        public float[] getXs() {
            return xs;
        }

        public float[] getYs() {
            return ys;
        }

        public float[] getPressures() {
            return pressures;
        }

        public int getNumTouchPoints() {
            return numPoints;
        }

        public boolean isDown() {
            return down;
        }

        float span() {
            return numPoints == 2 ? (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]) : 0f;
        }

        float angle() {
            return numPoints == 2 ? (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]) : 0f;
        }
    }

    private static final long DOUBLE_TAP_MS = 300;

    private final CommonListener listener;
    private final PointInfo point = new PointInfo();
    private final PositionAndScale start = new PositionAndScale();
    private final PositionAndScale moved = new PositionAndScale();
    private Object selected;
    private Object lastTapped;
    private long lastTapTime;
    // Where the fingers were when the object's start position was read.
    private float startX, startY, startSpan, startAngle;

    public CustomTouch(CommonListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        point.set(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected = listener.getDraggableObjectAtPoint(point);
                listener.selectObject(selected, point);
                if (selected != null) {
                    anchor();
                    if (selected == lastTapped && event.getEventTime() - lastTapTime < DOUBLE_TAP_MS) {
                        lastTapped = null;
                        listener.onDoubleTap(selected, point);
                    } else {
                        lastTapped = selected;
                        lastTapTime = event.getEventTime();
                        listener.onLongClick(selected, point);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (selected != null) {
                    if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                        // The finger still down carries on alone from where it is.
                        int left = event.getActionIndex() == 0 ? 1 : 0;
                        point.numPoints = 1;
                        point.xs[0] = event.getX(left);
                        point.ys[0] = event.getY(left);
                    }
                    anchor();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    float scale = 1f;
                    float turn = 0f;
                    if (point.numPoints == 2 && startSpan > 0f) {
                        scale = point.span() / startSpan;
                        turn = point.angle() - startAngle;
                    }
                    moved.set(start.getXOff() + point.getX() - startX, start.getYOff() + point.getY() - startY,
                            start.isUpdateScale(), start.getScale() * scale, !start.isUpdateScale(),
                            start.getScaleX() * scale, start.getScaleY() * scale, start.isUpdateAngle(),
                            start.isUpdateAngle() ? start.getAngle() + turn : start.getAngle());
                    listener.setPositionAndScale(selected, moved, point);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = null;
                listener.selectObject(null, point);
                break;
            default:
                break;
        }
        return true;
    }

    /** Reads the object's position now, against which the fingers' later moves are measured. */
    private void anchor() {
        listener.getPositionAndScale(selected, start);
        startX = point.getX();
        startY = point.getY();
        startSpan = point.span();
        startAngle = point.angle();
    }
}

/*
 * Adds pinch zoom to ImageViewTouchBase: each scale step is post-applied to suppMatrix about the
 * pinch focus, and the combined matrix is set again.
 */
package com.norvetro.library.photoeditor.customview.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** ImageViewTouchBase that the user zooms with two fingers, unless zoom is disabled. */
public class ImageViewTouch extends ImageViewTouchBase {
    private final ScaleGestureDetector scaleDetector;
    private boolean disableZoom;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                suppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                // applyMatrix recombines suppMatrix with baseMatrix, so the zoom sits on top of
                // the base placement.
                applyMatrix();
                return true;
            }
        });
    }

    public void setDisableZoom(boolean disableZoom) {
        this.disableZoom = disableZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With zoom disabled, touches get ImageView's usual handling. Otherwise every event goes
        // to the detector and is consumed.
        if (disableZoom) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        return true;
    }
}

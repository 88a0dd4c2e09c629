/*
 * Draws its image through baseMatrix followed by suppMatrix. baseMatrix places the image by the
 * display type. It is rebuilt on a new drawable, a changed layout or a new display type.
 * suppMatrix holds zoom and pan, which subclasses change before calling applyMatrix. A new
 * drawable or display type also resets suppMatrix; a layout change keeps it.
 */
package com.norvetro.library.photoeditor.customview.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that places its image by a matrix: the base placement given by the display type
 * (fit to screen: scaled to fit and centred), times the user's zoom and pan.
 */
public class ImageViewTouchBase extends AppCompatImageView {

    public enum DisplayType {
        NONE, FIT_TO_SCREEN, FIT_IF_BIGGER
    }

    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    /**
     * Reused by getImageViewMatrix, so each caller gets this same object and sees it change on the
     * next call.
     */
    private final Matrix displayMatrix = new Matrix();

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can set a drawable before this class's fields are assigned;
        // the null check skips the update then.
        if (suppMatrix != null) {
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Without a drawable, a view size or an intrinsic size, the base stays the identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float scale = Math.min(viewWidth / (float) drawable.getIntrinsicWidth(),
                    viewHeight / (float) drawable.getIntrinsicHeight());
            // FIT_IF_BIGGER only shrinks. For example, a 540x960 image in a 1080x1920 view gets
            // scale min(2, 2) = 2 under FIT_TO_SCREEN. Here it gets 1 instead, centred at offset
            // 270, 480.
            if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
                scale = 1f;
            }
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2f,
                    (viewHeight - drawable.getIntrinsicHeight() * scale) / 2f);
        }
        applyMatrix();
    }

    protected void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
    }

    /** The matrix the image is drawn with: base placement, then zoom and pan. */
    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** Where the image lies in this view. */
    public RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) return null;
        // Maps the image's intrinsic rectangle through the current display matrix; there is no
        // result without a drawable.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }
}

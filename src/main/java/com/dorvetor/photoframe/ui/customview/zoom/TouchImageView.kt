/*
 * Shows its drawable scaled to fit and centred, with the user's pinch zoom and drag laid on top.
 * Both gesture detectors update zoomMatrix and zoom and then call applyZoom. applyZoom clamps the
 * pan so the zoomed image keeps covering the view, or stays centred along an axis where it is
 * smaller, and draws the image with the fit followed by zoomMatrix. A size or drawable change
 * reruns it with the current zoom.
 */
package com.dorvetor.photoframe.ui.customview.zoom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that fits the view and can be pinched (up to MAX_SCALE) and dragged; a tap is passed to
 * the click listener. resetZoom brings it back to the fitted image.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Zoom and pan in view pixels, applied after the fit. It only gets reset, postScale and
     * postTranslate, so its scale stays equal to zoom.
     */
    private val zoomMatrix = Matrix()
    private var zoom = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamps the new total to 1..MAX_SCALE and turns it back into a step. For example,
            // zoom 3.5 with scaleFactor 1.5 gives 5.25, which is cut to 4, so the step is 4 / 3.5
            // ≈ 1.14.
            val factor = (zoom * detector.scaleFactor).coerceIn(1f, MAX_SCALE) / zoom
            zoom *= factor
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyZoom()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (zoom > 1f) {
                // The distances are previous minus current point, so negating them moves the image
                // with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY)
                applyZoom()
            }
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = performClick()
    })

    fun resetZoom() {
        zoom = 1f
        zoomMatrix.reset()
        applyZoom()
    }

    /** The fitted image under the user's zoom, kept from leaving the view's edges. */
    private fun applyZoom() {
        val image = drawable
        // Does nothing until the view has a size and a drawable. That also covers a drawable set
        // while the superclass is still being constructed.
        if (image == null || width == 0 || height == 0 || image.intrinsicWidth <= 0) {
            return
        }
        val fit = minOf(width / image.intrinsicWidth.toFloat(), height / image.intrinsicHeight.toFloat())
        val shownWidth = image.intrinsicWidth * fit * zoom
        val shownHeight = image.intrinsicHeight * fit * zoom
        val values = FloatArray(9)
        zoomMatrix.getValues(values)
        values[Matrix.MTRANS_X] = clampOffset(values[Matrix.MTRANS_X], width.toFloat(), shownWidth)
        values[Matrix.MTRANS_Y] = clampOffset(values[Matrix.MTRANS_Y], height.toFloat(), shownHeight)
        zoomMatrix.setValues(values)
        val shown = Matrix()
        shown.setScale(fit, fit)
        shown.postTranslate((width - image.intrinsicWidth * fit) / 2f, (height - image.intrinsicHeight * fit) / 2f)
        shown.postConcat(zoomMatrix)
        scaleType = ScaleType.MATRIX
        imageMatrix = shown
    }

    /** The offset of the zoom that keeps the zoomed image over the view (centred when smaller). */
    private fun clampOffset(offset: Float, viewSize: Float, shownSize: Float): Float {
        // fitted is the fitted image's gap to the view edge, times zoom. min keeps the far edge at
        // or past the view's end, and max keeps the near edge at or before 0. Take a 1000 view and
        // a 500-wide fitted image: at zoom 2, min = max = -500, so it spans 0..1000. At zoom 1,
        // min 250 > max -250, so the midpoint 0 centres it.
        val fitted = (viewSize - shownSize / zoom) / 2f * zoom
        val min = viewSize - shownSize - fitted
        val max = -fitted
        return if (min > max) (min + max) / 2f else offset.coerceIn(min, max)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyZoom()
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        applyZoom()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    companion object {
        private const val MAX_SCALE = 4f
    }
}

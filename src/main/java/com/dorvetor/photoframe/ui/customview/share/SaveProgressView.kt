/*
 * Draws a full circular track and, over it, an arc that starts at the top and runs clockwise with
 * a sweep of progress percent of 360 degrees. setProgress clamps the value to 0..100. It either
 * sets the value at once or animates from the current value over 300 ms, redrawing on each frame.
 */
package com.dorvetor.photoframe.ui.customview.share

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The saving progress of the share panel: a ring filled to progress percent (0..100), moving
 * there smoothly when asked to animate.
 */
class SaveProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0f
    private var animator: ValueAnimator? = null
    /**
     * A stroke of 6 dp in pixels. onDraw also subtracts it from the ring size so the stroke stays
     * inside the view.
     */
    private val stroke = 6f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.parseColor("#FFE0E0E0")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FF1E88E5")
    }
    private val bounds = RectF()

    fun setProgress(value: Float, animate: Boolean) {
        // A running animation is cancelled first so its frames cannot overwrite the new value.
        animator?.cancel()
        val target = value.coerceIn(0f, 100f)
        if (!animate) {
            progress = target
            invalidate()
            return
        }
        // Starts from the value on show, so an interrupted animation continues from where it
        // stopped.
        animator = ValueAnimator.ofFloat(progress, target).apply {
            duration = 300
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a 100x80 view with a 12 px stroke gives size 68 and bounds (16, 6)-(84, 74).
        // The half stroke outside reaches exactly 0 and 80.
        val size = minOf(width, height) - stroke
        bounds.set((width - size) / 2f, (height - size) / 2f, (width + size) / 2f, (height + size) / 2f)
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint)
        // -90 starts the arc at twelve o'clock. For example, 25 percent sweeps 90 degrees.
        canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, progressPaint)
    }
}

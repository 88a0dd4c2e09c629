/*
 * Builds a vertical panel with an angle label, a seek bar and a row of action buttons, and
 * forwards user input to OnRotateListener. The bar's 0..360 progress stands for -180..180 degrees
 * through a 180 offset: onProgressChanged subtracts it and updateAngle adds it. Only user drags
 * reach onRotate. updateAngle and reset just move the bar and the label.
 */
package com.dorvetor.photoframe.ui.customview.rotate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.dorvetor.photoframe.R
import unnamed.hide

/**
 * Rotate and move panel of a selected photo: an angle bar (-180..180 degrees) and buttons that
 * move, zoom and reset it.
 */
class RotateLibView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onRotateListener: OnRotateListener? = null

    /**
     * 360 steps of one degree each; progress 180 means 0 degrees.
     */
    private val seekBarAngle = SeekBar(context).apply { max = 360 }
    private val textAngle = TextView(context)

    init {
        orientation = VERTICAL
        addView(textAngle)
        addView(seekBarAngle)
        val buttons = LinearLayout(context)
        addButton(buttons, R.string.text_close) { onRotateListener?.close() }
        // The bar is zeroed before onReset runs, and this path raises no onRotate because the
        // change is not from the user.
        addButton(buttons, R.string.text_reset) { updateAngle(0f); onRotateListener?.onReset() }
        addButton(buttons, R.string.text_left) { onRotateListener?.onMoveLeft() }
        addButton(buttons, R.string.text_right) { onRotateListener?.onMoveRight() }
        addButton(buttons, R.string.text_up) { onRotateListener?.onMoveUp() }
        addButton(buttons, R.string.text_down) { onRotateListener?.onMoveDown() }
        addButton(buttons, R.string.text_zoom_in) { onRotateListener?.onZoomIn() }
        addButton(buttons, R.string.text_zoom_out) { onRotateListener?.onZoomOut() }
        addView(buttons)
        seekBarAngle.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The label follows every change, programmatic ones included. For example,
                // progress 90 shows -90.
                textAngle.text = (progress - 180).toString()
                if (fromUser) {
                    onRotateListener?.onRotate((progress - 180).toFloat())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Runs after the listener is attached, so the label is filled with 0 and the bar sits in
        // the middle.
        updateAngle(0f)
        // The empty click listener keeps taps on the panel from reaching views below it.
        setOnClickListener { }
    }

    private fun addButton(parent: LinearLayout, title: Int, action: () -> Unit) {
        parent.addView(TextView(context).apply {
            setText(title)
            setOnClickListener { action() }
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Shows the angle of the selected photo; the listener is not told. */
    fun updateAngle(angle: Float) {
        // Angles are truncated toward zero, then clamped. For example, 200.7 becomes 180 (progress
        // 360), and -45.9 becomes -45 (progress 135).
        seekBarAngle.progress = angle.toInt().coerceIn(-180, 180) + 180
    }

    fun reset() {
        updateAngle(0f)
    }

    /** Hides the panel and tells the listener it closed. */
    fun closeRotate() {
        // Only a visible panel notifies, so repeated calls report the close once.
        if (visibility == View.VISIBLE) {
            hide()
            onRotateListener?.close()
        }
    }

    interface OnRotateListener {
        fun close()

        fun onRotate(progress: Float)

        fun onReset()

        fun onMoveLeft()

        fun onMoveRight()

        fun onMoveUp()

        fun onMoveDown()

        fun onZoomIn()

        fun onZoomOut()
    }
}

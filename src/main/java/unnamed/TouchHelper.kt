package unnamed

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.core.view.doOnLayout

/**
 * The drag helper of the collage screen's photo picker sheet: the sheet slides up from the bottom
 * with its handle (anchor) on top, follows drags of the handle (or of the picker's own header,
 * through [drag] and [release]), goes back up when released, and closes (onClosed) when it was
 * dragged down by more than a third of its height.
 */
class TouchHelper(
    private val sheet: View,
    private val anchor: View,
    private val onClosed: () -> Unit
) : View.OnTouchListener {
    private var lastY = 0f
    private var isDragging = false

    /** Slides the sheet in, then runs onReady with the sheet in place. */
    fun runAfterReady(onReady: () -> Unit) {
        sheet.doOnLayout {
            moveTo(sheet.height.toFloat())
            animateTo(0f, onReady)
        }
    }

    /** Runs onReset, slides the sheet out, then runs onHidden and puts the sheet back in place. */
    fun runOnReset(onReset: () -> Unit, onHidden: () -> Unit) {
        onReset()
        animateTo(sheet.height.toFloat()) {
            onHidden()
            moveTo(0f)
        }
    }

    /** The sheet dragged by delta pixels (positive: up); it never goes above its open place. */
    fun drag(delta: Int) {
        moveTo((sheet.translationY - delta).coerceIn(0f, sheet.height.toFloat()))
    }

    /** The drag ended: direction 2 (down) past a third of the sheet closes it, else it goes back up. */
    fun release(direction: Int) {
        if (direction == 2 && sheet.translationY > sheet.height / 3f) {
            onClosed()
        } else {
            animateTo(0f) {}
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val handle = Rect()
                anchor.getGlobalVisibleRect(handle)
                isDragging = handle.contains(event.rawX.toInt(), event.rawY.toInt())
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> if (isDragging) {
                drag((lastY - event.rawY).toInt())
                lastY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (isDragging) {
                isDragging = false
                release(if (sheet.translationY > 0f) 2 else 1)
                return true
            }
        }
        return isDragging
    }

    private fun moveTo(translation: Float) {
        sheet.translationY = translation
        anchor.translationY = translation
    }

    private fun animateTo(translation: Float, onEnd: () -> Unit) {
        anchor.animate().translationY(translation).setDuration(DURATION).start()
        sheet.animate().translationY(translation).setDuration(DURATION).withEndAction(onEnd).start()
    }

    private companion object {
        const val DURATION = 250L
    }
}

package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R
import kotlin.math.hypot

private const val REVEAL_DURATION = 250L

/** Centre ([cx], [cy]) on screen, as a point inside this view. */
private fun View.localPoint(cx: Int, cy: Int): Pair<Int, Int> {
    val loc = IntArray(2)
    getLocationOnScreen(loc)
    return Pair(cx - loc[0], cy - loc[1])
}

/** Shows the view growing as a circle out of the screen point ([cx], [cy]). */
fun View.circularDown(cx: Int, cy: Int) {
    animate().cancel()
    (getTag(R.id.circularReveal) as? Animator)?.cancel()
    visibility = View.VISIBLE
    if (!isAttachedToWindow || width == 0 || height == 0) return
    val (x, y) = localPoint(cx, cy)
    val radius = hypot(width.toDouble(), height.toDouble()).toFloat()
    ViewAnimationUtils.createCircularReveal(this, x, y, 0f, radius)
        .setDuration(REVEAL_DURATION)
        .start()
}

/** Hides the view shrinking as a circle into the screen point ([cx], [cy]). */
fun View.circularUp(cx: Int, cy: Int) {
    if (visibility != View.VISIBLE) return
    if (!isAttachedToWindow || width == 0 || height == 0) {
        visibility = View.INVISIBLE
        return
    }
    val (x, y) = localPoint(cx, cy)
    val radius = hypot(width.toDouble(), height.toDouble()).toFloat()
    ViewAnimationUtils.createCircularReveal(this, x, y, radius, 0f).apply {
        duration = REVEAL_DURATION
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.INVISIBLE
            }
        })
        this@circularUp.setTag(R.id.circularReveal, this)
        start()
    }
}

/**
 * Smoothly brings [position] into view once the pending layout is done, then moves on by [offset]
 * pixels along the list's direction.
 */
fun RecyclerView.scroll(position: Int, offset: Int) {
    if (position < 0) return
    post {
        smoothScrollToPosition(position)
        if (offset != 0) {
            val horizontal = (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
            smoothScrollBy(if (horizontal) offset else 0, if (horizontal) 0 else offset)
        }
    }
}

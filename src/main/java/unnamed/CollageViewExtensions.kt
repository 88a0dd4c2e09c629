package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Slides a panel in from below: it becomes visible and moves up by offset pixels to its place.
 */
fun View.zoomIn(offset: Int = 0) {
    animate().cancel()
    translationY = (height + offset).toFloat()
    visibility = View.VISIBLE
    animate().translationY(0f).setDuration(250L).setListener(null).start()
}

/**
 * Hides a panel. Without animation it is gone at once; with animation it slides down by its
 * height plus translation and is then gone. onEnd hears false when the animation starts and true
 * when the panel is gone.
 */
fun View.zoomOut(
    animation: Boolean = false,
    duration: Long = 250L,
    translation: Int = 0,
    onEnd: ((Boolean) -> Unit)? = null
) {
    animate().cancel()
    if (!animation || visibility != View.VISIBLE) {
        visibility = View.GONE
        translationY = 0f
        onEnd?.invoke(true)
        return
    }
    onEnd?.invoke(false)
    animate().translationY((height + translation).toFloat()).setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                animate().setListener(null)
                visibility = View.GONE
                translationY = 0f
                onEnd?.invoke(true)
            }
        }).start()
}

/**
 * Takes a view out of the layout.
 */
fun fadeOut(view: View) {
    view.visibility = View.GONE
}

/**
 * Runs action once the view has been laid out with real bounds.
 */
fun View.doOnReady(action: () -> Unit) {
    doOnLayout { action() }
}

/**
 * The digits of a name, in order: "grid_12" gives "12".
 */
fun String.extractDigits(): String = filter { it.isDigit() }

/**
 * A name without its digits: "grid_12" gives "grid_".
 */
fun String.removeDigits(): String = filterNot { it.isDigit() }

/**
 * The lists' one set-up ([RecyclerFixer.fix]), called on the list.
 */
fun RecyclerView.fix() {
    RecyclerFixer.fix(this)
}

/**
 * The screen's bounds in pixels, from (0, 0).
 */
fun Context.screenRect(): Rect {
    val metrics = resources.displayMetrics
    return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
}

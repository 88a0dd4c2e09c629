@file:JvmName("AnimUtils")

package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Resources
import android.transition.Fade
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

/**
 * Visibility helpers for views, written once for the whole app. Kotlin calls them as extensions
 * (view.show(), view.hide() ...); Java calls them on this file's class (AnimUtils.show(view)).
 */

private const val DURATION = 300L

/**
 * Makes the view VISIBLE. With a [root] the change runs as a transition on that parent (a slide
 * from the bottom when [animate], else a fade); without one, [animate] fades the view in. The
 * plain call changes only the visibility, not alpha or translation.
 */
@JvmOverloads
fun View.show(root: View? = null, animate: Boolean = false) {
    animate().cancel()
    if (root is ViewGroup) {
        TransitionManager.beginDelayedTransition(root, if (animate) Slide(Gravity.BOTTOM) else Fade())
    } else if (animate && visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animate().setListener(null)
                alpha = 1f
            }
        }).alpha(1f).setDuration(DURATION).start()
        return
    }
    visibility = View.VISIBLE
}

/**
 * Makes the view GONE. Without [animate] this happens at once and [onEnd] gets true. Animated, the
 * view fades out while moving down by [translation] px over [duration] ms, then is GONE and reset;
 * [onEnd] gets false when the animation was cancelled before it finished.
 */
@JvmOverloads
fun View.hide(
    animate: Boolean = false,
    duration: Long = DURATION,
    translation: Int = 0,
    onEnd: ((Boolean) -> Unit)? = null,
) {
    animate().cancel()
    if (!animate) {
        visibility = View.GONE
        onEnd?.invoke(true)
        return
    }
    animate().alpha(0f)
        .translationY(translation.toFloat())
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            private var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                animate().setListener(null)
                visibility = View.GONE
                alpha = 1f
                translationY = 0f
                onEnd?.invoke(!cancelled)
            }
        })
        .start()
}

/** Shows the view when [visible], else hides it (GONE); [animate] fades it either way. */
@JvmOverloads
fun View.setVisible(visible: Boolean, animate: Boolean = false) {
    if (visible) show(animate = animate) else hide(animate)
}

/** VISIBLE when [visible]; otherwise INVISIBLE when [invisible] (keeps its space), else GONE. */
fun View.setBackVisible(visible: Boolean, invisible: Boolean) {
    visibility = when {
        visible -> View.VISIBLE
        invisible -> View.INVISIBLE
        else -> View.GONE
    }
}

fun View.gone() = hide()

@JvmOverloads
fun View.visible(root: View? = null) = show(root)

fun View.visible(visible: Boolean, animate: Boolean) = setVisible(visible, animate)

fun View.invisible() {
    animate().cancel()
    visibility = View.INVISIBLE
}

fun View.visibleIf(condition: Boolean) = setVisible(condition)

fun View.showIf(condition: Boolean) = setVisible(condition)

fun View.visibleGone() = hide()

/** The same as [show] with a parent transition: slides the view in over [root] when [animate]. */
fun View.showWithAnimation(root: View, animate: Boolean) = show(root, animate)

/**
 * Slides a bottom panel up into place: it starts [offset] px below (its full height when
 * [isFullHeight] and taller) and fades in.
 */
fun View.showWithAnimation(offset: Int, isFullHeight: Boolean) {
    animate().cancel()
    val start = if (isFullHeight) maxOf(height, offset) else offset
    visibility = View.VISIBLE
    alpha = 0f
    translationY = start.toFloat()
    animate().setListener(null).alpha(1f).translationY(0f).setDuration(DURATION).start()
}

/** Enabled views are opaque; disabled ones are dimmed to half alpha. */
fun View.initEnable(enable: Boolean) {
    isEnabled = enable
    alpha = if (enable) 1f else 0.5f
}

/**
 * Runs [action] once the view has been laid out: at once when it already is and no new layout is
 * pending, otherwise after its next layout pass.
 */
fun View.doOnLayout(action: () -> Unit) {
    if (isLaidOut && !isLayoutRequested) {
        action()
        return
    }
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
        ) {
            view.removeOnLayoutChangeListener(this)
            action()
        }
    })
}

/** Density-independent pixels to pixels, using the system display metrics. */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

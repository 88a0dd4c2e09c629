@file:JvmName("ViewExtensions")

package unnamed

import android.view.View
import android.view.ViewTreeObserver

/**
 * The V1 screens' view helpers. Showing and hiding are the app's ([show], [hide] in AnimUtils);
 * Java calls them on this file's class (ViewExtensions.beVisible(view)).
 */

fun View.beVisible() = show()

fun View.beGone() = hide()

fun View.beInvisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/** Runs [block] once, as soon as the view has been laid out with a size. */
fun View.afterMeasured(block: () -> Unit) {
    if (width > 0 && height > 0) {
        block()
        return
    }
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (width > 0 && height > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                block()
            }
        }
    })
}

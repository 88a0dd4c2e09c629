/*
 * Offers lazily computed system display metrics and the full size of the default display as a
 * rectangle starting at the origin.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.WindowManager

val displayMetricsLazy: Lazy<DisplayMetrics> = lazy(DisplayMetricsSupplier)

fun Context.screenRect(): Rect {
    val manager = applicationContext.getSystemService("window") as WindowManager
    val metrics = DisplayMetrics()
    // Real metrics count the whole display, including system bars.
    manager.defaultDisplay.getRealMetrics(metrics)
    return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
}

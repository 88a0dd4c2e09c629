/*
 * Exposes the system resources' display metrics as a function object, so it can initialize a lazy
 * value.
 */
package unnamed

import android.content.res.Resources
import android.util.DisplayMetrics

object DisplayMetricsSupplier : () -> DisplayMetrics {
    override fun invoke(): DisplayMetrics {
        return Resources.getSystem().displayMetrics
    }
}

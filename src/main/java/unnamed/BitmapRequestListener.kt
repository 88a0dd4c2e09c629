/*
 * Forwards request outcomes to a BitmapLoadListener: c reports a failure and g reports a ready
 * resource. Both deliver on the UI thread, and only when the context is an Activity that is not
 * finishing. Both always return false.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap

class BitmapRequestListener(private val context: Context, private val listener: BitmapLoader.BitmapLoadListener) : ov2 {
    override fun c(e: k71?, model: Any?, target: cn3, isFirstResource: Boolean): Boolean {
        // For a non-Activity context or a finishing Activity, the outcome is dropped and the
        // listener hears nothing.
        when(context) {
            is Activity -> {
                if (!context.isFinishing) {
                    context.runOnUiThread{listener.onLoadFailed()}
                }
            }
        }
        return false
    }

    fun onBitmapReady(
        resource: Bitmap,
        model: Any,
        target: cn3?,
        dataSource: ka0,
        isFirstResource: Boolean
    ): Boolean {
        when(context) {
            is Activity -> {
                if (!context.isFinishing) {
                    context.runOnUiThread{listener.onBitmapLoaded(resource)}
                }
            }
        }
        return false
    }

    /**
     * The resource must be a Bitmap; otherwise the cast throws before any listener call.
     */
    override fun g(
        resource: Any?,
        model: Any,
        target: cn3?,
        dataSource: ka0,
        isFirstResource: Boolean
    ): Boolean = onBitmapReady(resource as Bitmap, model, target, dataSource, isFirstResource)
}

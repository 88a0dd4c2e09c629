package unnamed

import android.content.Context
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object ImageOptions {
    /** Glide options for the full-screen preview: the whole photo, no larger than the screen. */
    @JvmStatic
    fun previewOptions(context: Context): RequestOptions {
        val metrics = context.resources.displayMetrics
        return RequestOptions()
            .override(metrics.widthPixels, metrics.heightPixels)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    }
}

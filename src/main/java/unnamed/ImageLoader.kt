package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.caverock.androidsvg.SVG
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.Executors

/**
 * Loads a photo, sticker or background into a Bitmap through Glide and reports to an
 * [ImageLoadCallback] on the main thread. A path can be a file path, a content:// or file:// uri
 * or a "file:///android_asset/..." asset. Bitmaps are neither memory- nor disk-cached, because the
 * editors draw on and filter the bitmaps they get.
 *
 * The index handed to a load comes back in [ImageLoadCallback.onSuccessAt], so a batch of loads
 * can put each result in its own slot whatever order they finish in; -1 marks a single load.
 */
object ImageLoader {
    private const val ASSET_PREFIX = "file:///android_asset/"

    /** Blur backgrounds are blurred down anyway, so they are decoded at most this large. */
    private const val BLUR_SIZE = 800

    /** SVGs that give no size of their own are drawn this large. */
    private const val SVG_SIZE = 512

    private val svgExecutor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    interface ImageLoadCallback {
        fun onFailed(pathFailed: String)

        fun onSuccess(bitmap: Bitmap?, pathSuccess: String)

        /** Every success arrives here with the load's index; by default it goes to [onSuccess]. */
        fun onSuccessAt(bitmap: Bitmap?, pathSuccess: String, index: Int) {
            onSuccess(bitmap, pathSuccess)
        }
    }

    /** Loads at most as large as the longer side of the screen. */
    @JvmStatic
    @JvmOverloads
    fun load(activity: Context, path: String, index: Int = -1, listener: ImageLoadCallback) {
        val metrics = activity.resources.displayMetrics
        request(activity, path, index, maxOf(metrics.widthPixels, metrics.heightPixels), listener)
    }

    /** Loads at the image's own size. */
    @JvmStatic
    @JvmOverloads
    fun loadFull(activity: Context, path: String, index: Int = -1, listener: ImageLoadCallback) {
        request(activity, path, index, Target.SIZE_ORIGINAL, listener)
    }

    /** Loads a small copy for a blurred background. */
    @JvmStatic
    fun loadBlur(activity: Context, path: String, listener: ImageLoadCallback) {
        request(activity, path, -1, BLUR_SIZE, listener)
    }

    /** Draws an SVG file or asset into a bitmap of the document's size, off the main thread. */
    @JvmStatic
    fun loadSvg(activity: Context, path: String, listener: ImageLoadCallback) {
        val assets = activity.applicationContext.assets
        svgExecutor.execute {
            val bitmap = try {
                val svg = if (path.startsWith(ASSET_PREFIX)) {
                    SVG.getFromAsset(assets, path.removePrefix(ASSET_PREFIX))
                } else {
                    FileInputStream(File(path.removePrefix("file://"))).use { SVG.getFromInputStream(it) }
                }
                val width = svg.documentWidth.takeIf { it > 0 }?.toInt() ?: SVG_SIZE
                val height = svg.documentHeight.takeIf { it > 0 }?.toInt() ?: SVG_SIZE
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                    svg.renderToCanvas(Canvas(it))
                }
            } catch (e: Exception) {
                null
            }
            mainHandler.post {
                if (bitmap != null) listener.onSuccessAt(bitmap, path, -1) else listener.onFailed(path)
            }
        }
    }

    private fun request(context: Context, path: String, index: Int, size: Int, listener: ImageLoadCallback) {
        // Glide refuses a destroyed activity; such a screen has no use for the result.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        Glide.with(context)
            .asBitmap()
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .downsample(DownsampleStrategy.CENTER_INSIDE)
            .override(size)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    listener.onSuccessAt(resource, path, index)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    listener.onFailed(path)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }
}

package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import eightbitlab.com.blurview.RenderScriptBlur
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Blurs a bitmap into an image view: the bitmap is scaled down so its long side is at most
 * maxSize, then blurred with radius (pixels of the scaled bitmap). Radius 0 shows it unblurred.
 */
class BlurBuilder private constructor(private val context: Context) {
    private var maxSize = 800f
    private var radius = 0

    fun maxSize(maxSize: Float): BlurBuilder = apply { this.maxSize = maxSize }

    fun radius(radius: Int): BlurBuilder = apply { this.radius = radius }

    fun into(bitmap: Bitmap, imageView: ImageView?) {
        imageView?.setImageBitmap(blur(bitmap))
    }

    /** The bitmap scaled down and blurred, as [into] shows it (a saved picture draws the same). */
    fun blur(bitmap: Bitmap): Bitmap {
        val longSide = max(bitmap.width, bitmap.height)
        val scale = if (longSide > maxSize) maxSize / longSide else 1f
        val scaled = Bitmap.createScaledBitmap(
            bitmap, max(1, (bitmap.width * scale).roundToInt()), max(1, (bitmap.height * scale).roundToInt()), true
        ).let { if (it === bitmap && radius > 0) it.copy(it.config ?: Bitmap.Config.ARGB_8888, true) else it }
        return if (radius > 0) RenderScriptBlur(context).let { blur ->
            try { blur.blur(scaled, radius.toFloat()) } finally { blur.destroy() }
        } else scaled
    }

    companion object {
        @JvmStatic
        fun with(context: Context): BlurBuilder = BlurBuilder(context)
    }
}

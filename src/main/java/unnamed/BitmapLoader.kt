/*
 * Loads an image path as a bitmap with Glide, sized by the device's currently available memory.
 * loadBitmapAdaptive reads ActivityManager memory info, maps it to a size tier, then calls
 * loadBitmap, whose results reach the caller's BitmapLoadListener through BitmapRequestListener.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap

object BitmapLoader {

    fun bytesToGb(bytes: Long): Float =
        bytes
            .toFloat()
            .div(1024f) // bytes → KB
            .div(1024f) // KB → MB
            .div(1024f) // MB → GB


    fun pickTargetSize(context: Context): Int {
        val gb = bytesToGb(getMemoryInfo(context).availMem)

        // Tiers are checked top down; for example 2.5 GB fails the three higher tiers and passes >
        // 2.0, giving 1280, while exactly 2.0 GB gives 720.
        return when {
            gb >= 5.0f -> 4096
            gb >= 4.0f -> 3840
            gb >= 3.0f -> 1920
            gb >  2.0f -> 1280
            gb > 0.5 -> 720
            else -> 512
        }
    }

    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mi = ActivityManager.MemoryInfo()
        am.getMemoryInfo(mi)
        return mi
    }

    fun loadBitmap(context: Context?, path: String?, size: Int, listener: BitmapLoadListener) {
        // With no context no request starts, so the listener is never called.
        if (context == null)
            return;
        com.bumptech.glide.a.u(context)
            .f()
            .V0(path)
            .b(
                sv2()
                .n(wi0.d)
                .v0(true)
                .m(gh0.b)
                .l0(size)
            )
            .C0(BitmapRequestListener(context, listener)).Z0()
    }

    fun loadBitmapAdaptive(context: Context, path: String?, listener: BitmapLoadListener) {
        loadBitmap(context, path, size = pickTargetSize(context), listener)
    }

    public interface BitmapLoadListener {
        fun onBitmapLoaded(bitmap: Bitmap?)
        fun onLoadFailed()
    }
}

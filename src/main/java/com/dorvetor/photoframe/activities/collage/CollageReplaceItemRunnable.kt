/*
 * Applies a successful collage image load on the UI thread: counts it in imageCount and the shared
 * counter, stores the bitmap and a LoadedPhoto at the callback's index, then calls
 * finishImageLoad.
 */
package com.dorvetor.photoframe.activities.collage

import android.graphics.Bitmap
import unnamed.LoadedPhoto

class CollageReplaceItemRunnable(private val callback: CollageImageLoadCallback, private val bitmap: Bitmap?) : Runnable {
    override fun run() {
        val activity = callback.activity
        val imageCount = activity.imageCount + 1
        activity.imageCount = imageCount
        val counter = callback.counter
        counter.element++
        callback.bitmaps[callback.index] = bitmap
        callback.items[callback.index] = LoadedPhoto(callback.sources[callback.index].path)
        // Progress is successes plus failures; for example, 3 loaded and 1 failed reports 4.
        callback.activity.updateProgress(callback.activity.imageCount + callback.activity.loadedItems.size)
        callback.activity.finishImageLoad(callback.counter.element, callback.total, callback.flag, callback.items, callback.bitmaps, callback.sources)
    }
}

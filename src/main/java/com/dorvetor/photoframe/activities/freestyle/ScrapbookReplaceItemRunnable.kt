/*
 * Applies a successful scrapbook image load on the UI thread: increments contrastValue and the
 * shared counter, stores the bitmap and a LoadedPhoto at the callback's index, then calls
 * onImagesProcessed.
 */
package com.dorvetor.photoframe.activities.freestyle

import android.graphics.Bitmap
import unnamed.LoadedPhoto

class ScrapbookReplaceItemRunnable(private val callback: ScrapbookImageLoadCallback, private val bitmap: Bitmap?) : Runnable {
    override fun run() {
        val activity = callback.activity
        activity.contrastValue = activity.contrastValue + 1
        val counter = callback.counter
        counter.element++
        callback.bitmaps[callback.index] = bitmap
        callback.items[callback.index] = LoadedPhoto(callback.sources[callback.index].path)
        // Progress is contrastValue plus the size of selectedItems; for example, 2 and 1 report 3.
        callback.activity.updateProgress(callback.activity.contrastValue + callback.activity.selectedItems.size)
        callback.activity.onImagesProcessed(callback.counter.element, callback.total, callback.flag, callback.items, callback.bitmaps, callback.sources)
    }
}

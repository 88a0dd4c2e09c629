/*
 * Runs on the UI thread after a scrapbook image fails to load: adds a FailedPhoto for its path to
 * selectedItems, updates progress and calls onImagesProcessed.
 */
package com.dorvetor.photoframe.activities.freestyle

import unnamed.FailedPhoto

class ScrapbookAddItemRunnable(private val callback: ScrapbookImageLoadCallback) : Runnable {
    override fun run() {
        try {
            val activity = callback.activity
            val image = FailedPhoto(callback.sources[callback.index].path, false)
            activity.selectedItems.add(image)
            val processed = callback.counter.element + callback.activity.selectedItems.size
            callback.activity.updateProgress(processed)
            callback.activity.onImagesProcessed(callback.counter.element, callback.total, callback.flag, callback.items, callback.bitmaps, callback.sources)
        } catch (e: Exception) {
            // Any exception, such as an index outside sources, is only logged, so this runnable
            // never throws on the UI thread.
            e.printStackTrace()
        }
    }
}

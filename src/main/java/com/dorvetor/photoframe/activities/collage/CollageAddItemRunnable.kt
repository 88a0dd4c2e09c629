/*
 * Runs on the UI thread after a collage image fails to load: records a FailedPhoto for its path,
 * refreshes progress and lets finishImageLoad check whether the batch is done.
 */
package com.dorvetor.photoframe.activities.collage

import unnamed.FailedPhoto

class CollageAddItemRunnable(private val callback: CollageImageLoadCallback) : Runnable {
    override fun run() {
        callback.activity.loadedItems.add(FailedPhoto(callback.sources[callback.index].path, false))
        callback.activity.updateProgress(callback.counter.element + callback.activity.loadedItems.size)
        callback.activity.finishImageLoad(callback.counter.element, callback.total, callback.flag, callback.items, callback.bitmaps, callback.sources)
    }
}

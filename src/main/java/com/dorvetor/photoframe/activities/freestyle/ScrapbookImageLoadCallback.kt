/*
 * Receives one image-load result for a scrapbook batch and posts it to the UI thread, failures to
 * ScrapbookAddItemRunnable and successes to ScrapbookReplaceItemRunnable, both of which read the
 * batch state in its fields.
 */
package com.dorvetor.photoframe.activities.freestyle

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import unnamed.BitmapLoader
import unnamed.Source

class ScrapbookImageLoadCallback(
    val activity: ScrapbookActivity,
    val counter: Ref.IntRef,
    val bitmaps: MutableList<Bitmap?>,
    val index: Int,
    val items: MutableList<Any>,
    val sources: List<Source>,
    val total: Int,
    val flag: Boolean,
) : BitmapLoader.IndexedCallback {
    override fun onFailure() {
        activity.runOnUiThread(ScrapbookAddItemRunnable(this))
    }

    override fun onSuccess(bitmap: Bitmap?, position: Int) {
        activity.runOnUiThread(ScrapbookReplaceItemRunnable(this, bitmap))
    }
}

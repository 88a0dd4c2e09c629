/*
 * Receives one image-load result for a collage batch and posts it to the UI thread, failures to
 * CollageAddItemRunnable and successes to CollageReplaceItemRunnable, both of which read the
 * shared batch state held in its fields.
 */
package com.dorvetor.photoframe.activities.collage

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import unnamed.BitmapLoader
import unnamed.Source

class CollageImageLoadCallback(
    val activity: CollageActivityV2,
    val counter: Ref.IntRef,
    val bitmaps: MutableList<Bitmap?>,
    val index: Int,
    val items: MutableList<Any>,
    val sources: List<Source>,
    val total: Int,
    val flag: Boolean,
) : BitmapLoader.Callback {
    override fun onFailure() {
        activity.runOnUiThread(CollageAddItemRunnable(this))
    }

    override fun onSuccess(bitmap: Bitmap?) {
        activity.runOnUiThread(CollageReplaceItemRunnable(this, bitmap))
    }
}

/*
 * Puts a newly loaded photo into the scrapbook sticker being edited. On the UI thread, a failure
 * shows a toast and a null bitmap is ignored. Otherwise the sticker takes the bitmap, the path is
 * stored on the sticker and in photoList at position d, and the filter library gets the bitmap
 * before callSyncFilterLibrary runs.
 */
package com.dorvetor.photoframe.activities.freestyle

import android.graphics.Bitmap
import android.widget.Toast
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.customview.FilterItemLibViewV2
import com.dorvetor.photoframe.customview.StickerViewScrapbookEdit
import unnamed.BitmapLoader

class ScrapbookStickerCallback(
    private val path: String,
    private val activity: ScrapbookActivity,
) : BitmapLoader.IndexedCallback {
    override fun onFailure() {
        activity.runOnUiThread {
            Toast.makeText(activity, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSuccess(c: Bitmap?, d: Int) {
        activity.runOnUiThread {
            val bitmap = c ?: return@runOnUiThread
            try {
                activity.currentView?.run {
                    if (this is StickerViewScrapbookEdit) {
                        bitmapResource = bitmap
                        // The previous crop belongs to the old image, so it is cleared.
                        bitmapCrop = null
                        setPath(this@ScrapbookStickerCallback.path)
                        // Position d indexes photoList, so a value outside its range ends up in
                        // the catch below.
                        activity.photoList[d].path = this@ScrapbookStickerCallback.path
                        setHeight(activity.mainHeight)
                    }
                }

                activity.currentView?.setBitmap(bitmap, false)

                activity.currentView.run {
                    if (this is StickerViewScrapbookEdit) {
                        val filterLib = activity.findViewById<FilterItemLibViewV2>(R.id.filterItemLibView)
                        filterLib.setResultBitmap(bitmap, index)
                    }
                }

                activity.callSyncFilterLibrary()
            } catch (e: Exception) {
                // Any failure here is logged and reported with the same toast used for a failed
                // load.
                e.printStackTrace()
                Toast.makeText(activity, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

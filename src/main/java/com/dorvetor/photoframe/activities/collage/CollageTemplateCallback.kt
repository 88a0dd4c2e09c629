/*
 * Handles a photo loaded to replace an image in the collage editor. On the UI thread it hides the
 * loading bar first in both outcomes. A failure shows a toast, and a null bitmap changes nothing.
 * A non-null bitmap goes to the sticker being edited if there is one, and otherwise to the
 * selected template cell, whose source path is then updated.
 */
package com.dorvetor.photoframe.activities.collage

import android.graphics.Bitmap
import android.widget.Toast
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.customview.FilterItemLibViewV2
import com.dorvetor.photoframe.customview.StickerViewScrapbookEdit
import unnamed.BitmapLoader
import unnamed.Source

class CollageTemplateCallback(
    private val path: String,
    private val activity: CollageActivityV2,
) : BitmapLoader.Callback {
    override fun onFailure() {
        activity.runOnUiThread {
            activity.hideLoadingBar()
            Toast.makeText(activity, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSuccess(bitmap: Bitmap?) {
        activity.runOnUiThread {
            activity.hideLoadingBar()
            if (bitmap != null) {
                val currentView = activity.currentView
                // A sticker being edited takes the bitmap; otherwise the selected template cell does
                if (currentView is StickerViewScrapbookEdit && activity.currentView?.isInEdit == true) {
                    (activity.currentView as StickerViewScrapbookEdit).apply {
                        setHeight(activity.viewHeight)
                        bitmapResource = bitmap
                        // The previous crop was cut from the old image, so it is cleared along
                        // with the swap.
                        bitmapCrop = null

                        activity.currentView?.setBitmap(bitmap, false)

                        if (activity.currentView is StickerViewScrapbookEdit) {
                            // The filter library is given the new bitmap under this sticker's
                            // index, so that entry matches the sticker.
                            val filterLib = activity.findViewById<FilterItemLibViewV2>(R.id.filterItemLibView)
                            filterLib.setResultBitmap(bitmap, (activity.currentView as StickerViewScrapbookEdit).index)
                        }

                        // Runs only after the bitmap and the filter library entry are updated.
                        activity.restoreScrapbookFilter()
                    }
                } else {
                    val templateView = activity.findViewById<TemplateView>(R.id.templateView)
                    val imageView = templateView.imageSelected
                    // With no cell selected, the loaded bitmap is not used.
                    if (imageView != null) {
                        imageView.setBitmapResource(bitmap)
                        imageView.bitmapCrop = null

                        // Effects are reapplied after the swap so that they act on the new bitmap.
                        activity.findViewById<TemplateView>(R.id.templateView).applyEffects()

                        (activity.selectedImages[imageView.index] as Source).path = path
                    }
                }
            }
        }
    }
}

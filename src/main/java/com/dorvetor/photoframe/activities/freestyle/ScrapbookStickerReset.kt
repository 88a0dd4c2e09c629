package com.dorvetor.photoframe.activities.freestyle

import com.dorvetor.photoframe.customview.StickerViewEdit
import com.dorvetor.photoframe.customview.StickerViewScrapbookEdit

/**
 * The scrapbook's Reset for the selected sticker: a photo shows its own picture again (without
 * crop or filter), and the sticker goes back to the place its layout gives it.
 */
fun StickerViewEdit.resetState() {
    if (this is StickerViewScrapbookEdit) {
        setBitmap(bitmapResource, false)
    }
    applyLayout()
}

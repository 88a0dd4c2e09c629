package com.dorvetor.photoframe.ui.activities.base.template

import android.graphics.Bitmap
import com.vn.filtersdk.entities.FilterInputSource
import unnamed.PieceData

/**
 * Supplies image sources to the filter screen and takes the editors' commands on the selected
 * photo or sticker. Every result arrives through a callback, not a return value. Each member has
 * the answer of a canvas without such a step: it does nothing.
 */
interface FilterSourceController {
    fun getPathList(isDisableAllItems: Boolean = false, callback: (List<String>) -> Unit) {}

    fun updateFilterInputSource(filterInputSource: FilterInputSource? = null, callback: (FilterInputSource, Int) -> Unit) {}

    fun applyFilterToAll(filterInputSource: FilterInputSource?, callback: (List<FilterInputSource>) -> Unit) {}

    fun getCurrentFilterInputSource(callback: (FilterInputSource) -> Unit, position: Int = 0) {}

    /** The selected photo's angle for the rotate panel, or onUnsupported when none is selected. */
    fun setupRotate(callback: (Float) -> Unit, onUnsupported: () -> Unit) {}

    fun getAllFilterInputSources(callback: (List<FilterInputSource>) -> Unit) {}

    fun getPieceDataList(callback: (List<PieceData>) -> Unit) {}

    fun getNumberSuccess(): Int = 0

    /** Whether the selection is of the given type (1 a photo, 2 a sticker, 0 either). */
    fun isPieceSupported(type: Int): Boolean = false

    /** Whether the canvas holds a photo the item commands can work on. */
    fun canUndo(): Boolean = false

    fun setOnSelect(callbackEditor: (String, Boolean) -> Unit, callbackSticker: (Boolean) -> Unit) {}

    fun onCropped(pathCrop: String, bitmapCrop: Bitmap?, bitmapOriginal: Bitmap?) {}

    /** Type 0 puts the bitmap on the selected photo, type 2 on the selected sticker. */
    fun onBitmapUpdated(type: Int, bitmap: Bitmap?) {}

    fun updateFilterBitmaps(bitmapFilterList: List<Bitmap?>) {}

    /** Replaces the selected photo; the callback gets the old and the new path. */
    fun addStickerCallback(bitmap: Bitmap, path: String, callback: (String, String) -> Unit) {}

    fun rotate(progress: Float) {}

    fun rotate() {}

    fun reset() {}

    fun swap() {}

    fun flipHorizontal() {}

    fun flipVertical() {}

    fun resetTransform() {}

    fun zoomInImage() {}

    fun zoomOutImage() {}

    fun moveLeft() {}

    fun moveRight() {}

    fun moveUp() {}

    fun moveDown() {}
}

/*
 * Fills a filter input with a stored bitmap and path, then passes it to updateFilter(3, ...) on
 * the screen's presenter, which must be a PresenterImpl or the cast throws.
 */
package com.dorvetor.photoframe.ui.activities.base

import android.graphics.Bitmap
import com.vn.filtersdk.entities.FilterInputSource
import unnamed.PresenterImpl

class BaseActivityEditAltBitmapSaveAction(
    private val bitmap: Bitmap,
    private val path: String,
    private val edit: BaseActivityEdit
) : (FilterInputSource) -> Unit {
    override fun invoke(filterInputSource: FilterInputSource) {
        filterInputSource.setBitmap(bitmap)
        filterInputSource.setPath(path)
        (edit.presenter as PresenterImpl).updateFilter(3, filterInputSource)
    }
}

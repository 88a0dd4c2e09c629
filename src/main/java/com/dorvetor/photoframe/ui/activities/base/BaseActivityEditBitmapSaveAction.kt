/*
 * Fills a filter input with a stored bitmap and path and sends it to updateFilter(3, ...),
 * reaching the presenter by casting the screen to FreeStyleActivity, so any other screen throws.
 */
package com.dorvetor.photoframe.ui.activities.base

import android.graphics.Bitmap
import com.dorvetor.photoframe.ui.activities.freestyle.FreeStyleActivity
import com.vn.filtersdk.entities.FilterInputSource

class BaseActivityEditBitmapSaveAction(
    private val bitmap: Bitmap,
    private val path: String,
    private val edit: BaseActivityEdit
) : (FilterInputSource) -> Unit {
    override fun invoke(filterInputSource: FilterInputSource) {
        // Bitmap and path are both set before updateFilter runs, so the presenter receives a
        // complete input.
        filterInputSource.setBitmap(bitmap)
        filterInputSource.setPath(path)
        (edit as FreeStyleActivity).presenter.updateFilter(3, filterInputSource)
    }
}

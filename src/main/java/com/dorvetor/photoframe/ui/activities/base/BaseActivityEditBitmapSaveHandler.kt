/*
 * Only selection 2 makes templateView run a BaseActivityEditBitmapSaveAction with 2, carrying the
 * stored bitmap and path; other values do nothing.
 */
package com.dorvetor.photoframe.ui.activities.base

import android.graphics.Bitmap
import com.vn.filtersdk.entities.FilterInputSource

class BaseActivityEditBitmapSaveHandler(
    private val edit: BaseActivityEdit,
    private val bitmap: Bitmap,
    private val path: String
) : (FilterInputSource, Int) -> Unit {
    override fun invoke(filterInputSource: FilterInputSource, selection: Int) {
        if (selection == 2) edit.templateView.runWithAction(BaseActivityEditBitmapSaveAction(bitmap, path, edit), 2)
    }
}

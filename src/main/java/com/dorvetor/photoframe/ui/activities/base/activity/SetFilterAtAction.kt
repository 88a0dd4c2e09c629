/*
 * Passes one filter source and its position to the photo editor view model's applyFilter, with the
 * index as the first argument.
 */
package com.dorvetor.photoframe.ui.activities.base.activity

import com.vn.filtersdk.entities.FilterInputSource
import unnamed.PhotoEditorViewModel

class SetFilterAtAction(private val activity: BaseEditActivity) :
    (FilterInputSource, Int) -> Unit {
    override fun invoke(item: FilterInputSource, index: Int) {
        setFilterAt(item, index)
    }

    /**
     * The cast throws ClassCastException if the activity's view model is not a
     * PhotoEditorViewModel.
     */
    private fun setFilterAt(item: FilterInputSource, index: Int) {
        (activity.getViewModel() as PhotoEditorViewModel).applyFilter(index, item)
    }
}

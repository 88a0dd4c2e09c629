/*
 * Applies the first of the chosen filter inputs to the screen's shared input and opens the loading
 * dialog, in multi mode when more than one was chosen.
 */
package com.dorvetor.photoframe.ui.activities.base

import com.vn.filtersdk.entities.FilterInputSource
import unnamed.FilterLoadingDialog

class BaseActivityEditAltFilterSelectAction(private val edit: BaseActivityEdit) : (List<FilterInputSource>) -> Unit {
    override fun invoke(list: List<FilterInputSource>) {
        val isMultiFilter = list.size > 1
        // An empty list makes first() throw; with one item, isMultiFilter is false, so
        // setInputSource gets true and showLoading gets false.
        edit.filterInputSource.setInputSource(list.first(), !isMultiFilter)
        FilterLoadingDialog.showLoading(isMultiFilter, edit.filterInputSource, BaseActivityEditAltLoadingAction(edit, isMultiFilter))
    }
}

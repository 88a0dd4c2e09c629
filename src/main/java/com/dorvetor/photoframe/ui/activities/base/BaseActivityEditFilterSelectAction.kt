package com.dorvetor.photoframe.ui.activities.base

import com.vn.filtersdk.entities.FilterInputSource
import unnamed.FilterLoadingDialog

/**
 * Applies one chosen filter as a single, non-multi input.
 */
class BaseActivityEditFilterSelectAction(private val edit: BaseActivityEdit) : (FilterInputSource) -> Unit {
    override fun invoke(filterInput: FilterInputSource) {
        edit.filterInputSource.setInputSource(filterInput, true)
        // Runs after setInputSource so the dialog loads the input just set.
        FilterLoadingDialog.showLoading(false, edit.filterInputSource, BaseActivityEditDismissLoadingAction(edit))
    }
}

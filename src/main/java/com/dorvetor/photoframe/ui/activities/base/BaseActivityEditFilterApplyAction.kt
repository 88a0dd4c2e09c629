/*
 * Hides the bottom items, layout view and toolbar, stores one chosen input and opens the filter
 * loading dialog for it.
 */
package com.dorvetor.photoframe.ui.activities.base

import com.vn.filtersdk.entities.FilterInputSource
import unnamed.FilterLoadingDialog
import unnamed.animateVisibility

class BaseActivityEditFilterApplyAction(private val edit: BaseActivityEdit) : (FilterInputSource) -> Unit {
    override fun invoke(filterInput: FilterInputSource) {
        edit.bottomItemView.animateVisibility()
        edit.layoutView?.animateVisibility()
        edit.setToolbarVisible(false)
        // The input is stored first because both dialog calls receive the shared
        // filterInputSource, not filterInput.
        edit.filterInputSource.setInputSource(filterInput, true)
        // With the layout panel shown, the dialog opens through showLoading; otherwise it opens in
        // the activity's fragment manager, and either callback closes the save dialog.
        if (edit.isLayoutPanelShown()) {
            FilterLoadingDialog.showLoading(false, edit.filterInputSource, BaseActivityEditFilterCancelAction(edit))
        } else {
            FilterLoadingDialog.showLoadingInFragment(edit.supportFragmentManager, false, edit.filterInputSource, BaseActivityEditFilterResetAction(edit))
        }
    }
}

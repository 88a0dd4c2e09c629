/*
 * Opens the filter bottom sheet when the filter inputs change, first selecting the head of the
 * list on the shared filter input source.
 */
package com.dorvetor.photoframe.ui.activities.base

import unnamed.FilterBottomSheet
import com.vn.filtersdk.entities.FilterInputSource

class FilterInputSourcesChangedCallback(private val edit: BaseActivityEdit) : (List<FilterInputSource>) -> Unit {

    override fun invoke(filterInputSourceList: List<FilterInputSource>) {
        // More than one input source switches the sheet into advanced mode
        val isAdvanceFilter = filterInputSourceList.size > 1
        // first() throws on an empty list; one input passes true below, two or more pass false.
        val selectedFilterInputSource = filterInputSourceList.first()
        edit.getFilterInputSource().setInputSource(selectedFilterInputSource, !isAdvanceFilter)
        FilterBottomSheet.show(
            edit.supportFragmentManager, isAdvanceFilter, edit.getFilterInputSource(), BaseActivityEditMultiLoadingAltAction(
                edit, isAdvanceFilter
            )
        )
    }
}

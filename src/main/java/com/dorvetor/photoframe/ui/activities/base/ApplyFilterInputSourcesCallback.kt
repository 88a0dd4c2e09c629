/*
 * Replaces the whole list of filter inputs on the edit view model; viewCache must be an
 * EditViewModel or the cast throws.
 */
package com.dorvetor.photoframe.ui.activities.base

import unnamed.EditViewModel
import com.vn.filtersdk.entities.FilterInputSource

class ApplyFilterInputSourcesCallback(private val edit: BaseActivityEdit) :
        (filterInputSourceList: List<FilterInputSource>) -> Unit {

    override fun invoke(filterInputSourceList: List<FilterInputSource>) {
        (edit.viewCache as EditViewModel).setFilterInputSources(filterInputSourceList)
    }
}

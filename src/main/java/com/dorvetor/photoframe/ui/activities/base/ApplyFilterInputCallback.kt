/*
 * Forwards one filter input chosen at a list position to the edit view model, which must be an
 * EditViewModel or the cast throws.
 */
package com.dorvetor.photoframe.ui.activities.base

import unnamed.EditViewModel
import com.vn.filtersdk.entities.FilterInputSource

class ApplyFilterInputCallback(private val edit: BaseActivityEdit) :
        (filterInput: FilterInputSource, position: Int) -> Unit {

    override operator fun invoke(filterInput: FilterInputSource, position: Int) {
        (edit.viewCache as EditViewModel).updateFilterInputSource(position, filterInput)
    }
}

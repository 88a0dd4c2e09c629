/*
 * Passes a whole list of filter sources to the photo editor view model's applyFilters.
 */
package com.dorvetor.photoframe.ui.activities.base.activity

import com.vn.filtersdk.entities.FilterInputSource
import unnamed.PhotoEditorViewModel

class SetFilterSourcesAction(private val activity: BaseEditActivity) :
    (List<FilterInputSource>) -> Unit {
    override fun invoke(sources: List<FilterInputSource>) {
        setFilterSources(sources)
    }

    /**
     * The cast throws ClassCastException if the activity's view model is not a
     * PhotoEditorViewModel.
     */
    private fun setFilterSources(sources: List<FilterInputSource>) {
        (activity.getViewModel() as PhotoEditorViewModel).applyFilters(sources)
    }
}

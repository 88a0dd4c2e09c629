/*
 * Sends the last of the given filter sources to the activity's filter input, then shows the filter
 * panel, which calls back onFilterReady with the same flag.
 */
package com.dorvetor.photoframe.ui.activities.base.activity

import com.vn.filtersdk.entities.FilterInputSource
import unnamed.FilterPanel

class FilterSourcesCallback(private val activity: BaseEditActivity<*, *>) :
    (List<FilterInputSource>) -> Unit {
    override fun invoke(data: List<FilterInputSource>) {
        handleFilterSources(data)
    }

    private fun handleFilterSources(data: List<FilterInputSource>) {
        // More than one source counts as having a filter, so one source gives false; an empty list
        // makes last() throw NoSuchElementException.
        val isHasFilter = data.size > 1
        with(activity) {
            filterInput.setInputSource(data.last(), !isHasFilter)
            FilterPanel.show(isHasFilter, filterInput) { onFilterReady(isHasFilter) }
        }
    }
}

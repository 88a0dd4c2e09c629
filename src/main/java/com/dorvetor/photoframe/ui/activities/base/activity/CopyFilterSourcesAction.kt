/*
 * Replaces the filter sources held in AppPrefs with duplicates of the list it is given.
 */
package com.dorvetor.photoframe.ui.activities.base.activity

import com.vn.filtersdk.entities.FilterInputSource
import unnamed.AppPrefs

class CopyFilterSourcesAction(private val prefs: AppPrefs) : (List<FilterInputSource>) -> Unit {
    override fun invoke(data: List<FilterInputSource>) {
        refreshFilterList(data)
    }

    private fun refreshFilterList(sources: List<FilterInputSource>) {
        // Mapping happens before clearing, so the new list is complete even if getSources()
        // returns the very list passed in.
        val list = sources.map { it.duplicate() }
        with(prefs) {
            getSources().clear()
            getSources().addAll(list)
        }
    }
}

/*
 * Replaces the holder's filterInputs with copies of each item in the given list.
 */
package com.dorvetor.photoframe.ui.activities.base

import com.vn.filtersdk.entities.FilterInputSource
import unnamed.FilterListHolder

class BaseActivityEditFilterListSync(private val holder: FilterListHolder) : (List<FilterInputSource>) -> Unit {
    override fun invoke(list: List<FilterInputSource>) {
        // Copies are made before clear(), so passing holder.filterInputs itself keeps its items.
        val copies = ArrayList<FilterInputSource>()
        for (item in list) copies.add(item.copy())
        holder.filterInputs.clear()
        holder.filterInputs.addAll(copies)
    }
}

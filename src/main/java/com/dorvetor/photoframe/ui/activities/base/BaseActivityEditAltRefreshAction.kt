/*
 * Refreshes the template view, then shows the bottom bar again.
 */
package com.dorvetor.photoframe.ui.activities.base

class BaseActivityEditAltRefreshAction(private val edit: BaseActivityEdit) : () -> Unit {
    override fun invoke() {
        edit.templateView.refresh()
        edit.showBottomBar(true)
    }
}

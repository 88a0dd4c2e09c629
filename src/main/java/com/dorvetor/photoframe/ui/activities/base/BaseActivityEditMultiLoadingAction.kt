/*
 * Callback that calls showSaveDialog with the flag fixed at construction.
 */
package com.dorvetor.photoframe.ui.activities.base

class BaseActivityEditMultiLoadingAction(private val edit: BaseActivityEdit, private val visible: Boolean) : () -> Unit {
    override fun invoke() {
        edit.showSaveDialog(visible)
    }
}

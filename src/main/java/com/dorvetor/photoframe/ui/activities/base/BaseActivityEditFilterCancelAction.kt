package com.dorvetor.photoframe.ui.activities.base

class BaseActivityEditFilterCancelAction(private val edit: BaseActivityEdit) : () -> Unit {
    /**
     * Closes the save dialog; behaves like the reset action.
     */
    override fun invoke() {
        edit.showSaveDialog(false)
    }
}

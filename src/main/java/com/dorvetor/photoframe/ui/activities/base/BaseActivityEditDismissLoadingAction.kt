/*
 * Callback that closes the save dialog by passing false.
 */
package com.dorvetor.photoframe.ui.activities.base

class BaseActivityEditDismissLoadingAction(private val edit: BaseActivityEdit) : () -> Unit {
    override fun invoke() {
        edit.showSaveDialog(false)
    }
}

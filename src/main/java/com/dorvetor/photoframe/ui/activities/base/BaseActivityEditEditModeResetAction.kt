/*
 * Callback that resets the template view's edit state.
 */
package com.dorvetor.photoframe.ui.activities.base

class BaseActivityEditEditModeResetAction(private val edit: BaseActivityEdit) : () -> Unit {
    override fun invoke() {
        edit.templateView.reset()
    }
}

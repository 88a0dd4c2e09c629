/*
 * Shows progress on inAppViewModel when passed true; false, or a null view model, does nothing.
 */
package com.dorvetor.photoframe.ui.activities.base

class BaseActivityEditProgressToggleAction(private val edit: BaseActivityEdit) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        if (show) edit.inAppViewModel?.showProgress()
    }
}

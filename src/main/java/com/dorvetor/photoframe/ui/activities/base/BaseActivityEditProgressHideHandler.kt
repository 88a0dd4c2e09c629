/*
 * Hides the bottom panel when passed true; false leaves it unchanged.
 */
package com.dorvetor.photoframe.ui.activities.base

class BaseActivityEditProgressHideHandler(private val edit: BaseActivityEdit) : (Boolean) -> Unit {
    override fun invoke(hide: Boolean) {
        if (hide) edit.hideBottomPanel()
    }
}

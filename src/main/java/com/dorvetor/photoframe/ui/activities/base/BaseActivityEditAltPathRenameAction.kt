/*
 * Forwards a path change to the free-style layout view's replacePath; any other BaseActivityEdit,
 * or a null layoutView, does nothing.
 */
package com.dorvetor.photoframe.ui.activities.base

import com.dorvetor.photoframe.ui.activities.freestyle.FreeStyleActivity

class BaseActivityEditAltPathRenameAction(private val edit: BaseActivityEdit) : (String, String) -> Unit {
    override fun invoke(oldPath: String, newPath: String) {
        if (edit is FreeStyleActivity) edit.layoutView?.replacePath(oldPath, newPath)
    }
}

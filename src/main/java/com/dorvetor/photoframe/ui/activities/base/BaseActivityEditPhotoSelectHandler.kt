/*
 * On success, hides the bottom panel, sets the background from the path and then runs
 * onAfterLayoutChange; on failure, shows the keep-one-photo toast.
 */
package com.dorvetor.photoframe.ui.activities.base

import com.dorvetor.photoframe.R
import unnamed.showToast

class BaseActivityEditPhotoSelectHandler(private val edit: BaseActivityEdit) : (String, Boolean) -> Unit {
    override fun invoke(path: String, success: Boolean) {
        if (success) {
            edit.hideBottomPanel()
            edit.setBackgroundPath(path)
            edit.onAfterLayoutChange()
        } else {
            edit.showToast(R.string.msg_keep_one_photo, 2)
        }
    }
}

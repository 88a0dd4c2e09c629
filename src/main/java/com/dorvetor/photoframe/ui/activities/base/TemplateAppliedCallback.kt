/*
 * Handles the result of applying a background image from path at a list position: success commits
 * it to state, layout and view model, failure resets the background and shows an error message.
 */
package com.dorvetor.photoframe.ui.activities.base

import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.editor.BackgroundEditor
import unnamed.EditViewModel
import unnamed.showMessage

class TemplateAppliedCallback(
    private val edit: BaseActivityEdit,
    private val path: String,
    private val position: Int
) : (isSuccess: Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            edit.getTemplateView().setActive(false)
            edit.getState().updateBackground(
                path = path,
                position = position
            )
            edit.getLayoutView()?.refresh()
            edit.getLayoutView()?.setBackgroundEnabled(true)
            (edit.viewCache as EditViewModel).updateEditor(
                backgroundEditor = BackgroundEditor(0, position = position)
            )
            edit.getState().setMode(0)
        } else {
            // Undoes the attempted background before telling the user the photo could not be used.
            BaseActivityEdit.resetBackgroundAction(edit)
            showMessage(edit, R.string.msg_photo_has_problem, 2)
        }
    }
}

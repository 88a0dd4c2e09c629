/*
 * Handles the result of loading a background photo. On success it hides the background blur and
 * records imagePath and index in the editor state, the pattern view and the view model. On failure
 * it resets the background through the activity's static callback and shows a toast.
 */
package com.dorvetor.photoframe.ui.activities.base.activity

import com.dorvetor.photoframe.R
import unnamed.showToast
import com.dorvetor.photoframe.api.model.editor.BackgroundEditor
import unnamed.PhotoEditorViewModel

class PhotoLoadResultHandler(
    private val activity: BaseEditActivity,
    private val imagePath: String,
    private val index: Int
) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        handleLoadResult(isSuccess)
    }

    private fun handleLoadResult(isSuccess: Boolean) {
        if (isSuccess) {
            with(activity) {
                templateView.hideBackgroundBlur(false)
                // index is the background type both here and in the BackgroundEditor passed to the
                // view model below.
                editorState.updateBackground(imagePath = imagePath, type = index)
                getLayoutView()?.refreshPatterns()
                getLayoutView()?.setPatternEnabled(true)
                (activity.getViewModel() as PhotoEditorViewModel).updateEditorState(
                    backgroundEditor = BackgroundEditor(0, type = index)
                )
                // State is set to 0 only after the background, the patterns and the view model
                // have been updated.
                editorState.setState(0)
            }
        } else {
            BaseEditActivity.resetBackgroundCallback(activity)
            activity.showToast(R.string.msg_photo_has_problem, 2)
        }
    }
}

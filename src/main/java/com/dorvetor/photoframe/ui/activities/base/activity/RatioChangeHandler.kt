/*
 * Applies a chosen aspect ratio to four places: the view model, the ratio item, the template view
 * and the layout view, using the same ratio text in each.
 */
package com.dorvetor.photoframe.ui.activities.base.activity

import unnamed.PhotoEditorViewModel
import unnamed.RatioItem

class RatioChangeHandler(
    private val activity: BaseEditActivity,
    private val ratioItem: RatioItem
) : (Float, Float) -> Unit {

    override fun invoke(x: Float, y: Float) {
        applyRatio(x, y)
    }

    private fun applyRatio(x: Float, y: Float) {
        // Built from the floats' string forms, so x = 4f and y = 3f give "4.0:3.0".
        val text = "$x:$y"
        (activity.getViewModel() as PhotoEditorViewModel).updateEditorState(
            ratio = text,
            ratioX = x,
            ratioY = y
        )
        ratioItem.setRatioX(x)
        ratioItem.setRatioY(y)
        ratioItem.setRatioText(text)
        // The ratio item is filled in first, so the template view gets the new values.
        with(activity.templateView) {
            setRatioItem(ratioItem)
        }
        activity.getLayoutView()?.setCurrentRatio(text, x, y, true)
    }
}

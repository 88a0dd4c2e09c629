/*
 * Hides the bottom items, layout view and toolbar, then shows the rotate view at the given angle
 * and puts the template view in edit mode 4.
 */
package com.dorvetor.photoframe.ui.activities.base

import unnamed.animateShow
import unnamed.animateVisibility

class BaseActivityEditRotateAction(private val edit: BaseActivityEdit) : (Float) -> Unit {
    override fun invoke(rotation: Float) {
        edit.bottomItemView.animateVisibility()
        edit.layoutView?.animateVisibility()
        edit.setToolbarVisible(false)
        // With a null rotateLibView, the panels and toolbar stay hidden but no rotate view appears
        // and edit mode is unchanged.
        edit.rotateLibView?.let { view ->
            view.setRotateAngle(rotation)
            view.animateShow(edit.rootLayout)
            edit.templateView.setEditMode(4)
        }
    }
}

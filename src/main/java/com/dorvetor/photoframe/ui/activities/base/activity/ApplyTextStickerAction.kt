/*
 * Used as a no-argument function, this applies a text sticker on the edit activity through
 * BaseEditActivity's static callback, passing the given model or a new empty one.
 */
package com.dorvetor.photoframe.ui.activities.base.activity

import com.xiaopo.flying.sticker.model.TextStickerModel

class ApplyTextStickerAction(
    private val model: TextStickerModel?,
    private val activity: BaseEditActivity
) : () -> Unit {

    override fun invoke() {
        applyTextSticker()
    }

    private fun applyTextSticker() {
        // Only a supplied model sets the fourth argument to true; the third is true on both paths.
        if (model != null) {
            BaseEditActivity.applyTextStickerCallback(activity, model, true, true)
        } else {
            BaseEditActivity.applyTextStickerCallback(activity, TextStickerModel(), true, false)
        }
    }
}
